// Stand-in for the labeledprojection library's ExportInstancesDialog: exports instances' images to a zip, one folder per class.
package labeledprojection.view.forms;

import java.awt.Frame;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import graph.model.GraphInstance;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;

import visualizationbasics.model.AbstractInstance;
import visualizationbasics.model.AbstractModel;
import visualizationbasics.util.PropertiesManager;
import visualizationbasics.util.SaveDialog;
import visualizationbasics.util.filter.AbstractFilter;

/**
 * Copies the images of instances from an image collection zip into a new zip, each under a folder
 * named by the instance's value of the model's selected scalar.
 */
public class ExportInstancesDialog {

	private final Frame parent;

	private ExportInstancesDialog(Frame parent) {
		this.parent = parent;
	}

	public static ExportInstancesDialog getInstance(Frame parent) {
		return new ExportInstancesDialog(parent);
	}

	/**
	 * Asks for the output zip and exports the selected instances, or all valid ones when none is
	 * selected; an instance's image is the entry of images named by its label (toString()).
	 */
	public void display(AbstractModel model, String images) {
		ArrayList<AbstractInstance> instances = new ArrayList<AbstractInstance>(model.getSelectedInstances());
		if (instances.isEmpty()) {
			for (AbstractInstance ai : model.getInstances()) {
				if (((GraphInstance) ai).isValid()) {
					instances.add(ai);
				}
			}
		}
		try {
			PropertiesManager pm = PropertiesManager.getInstance("projection.properties");
			if (SaveDialog.showSaveDialog(pm, new ZipFilter(), parent, "dataset.zip") != JFileChooser.APPROVE_OPTION) {
				return;
			}
			try (ZipFile in = new ZipFile(images);
					ZipOutputStream out = new ZipOutputStream(new FileOutputStream(SaveDialog.getFilename()))) {
				for (AbstractInstance ai : instances) {
					ZipEntry entry = in.getEntry(ai.toString());
					if (entry != null && !entry.isDirectory()) {
						float value = ((ProjectionInstance) ai).getScalarValue(((ProjectionModel) model).getSelectedScalar());
						out.putNextEntry(new ZipEntry(value + "/" + ai.toString()));
						try (InputStream data = in.getInputStream(entry)) {
							data.transferTo(out);
						}
						out.closeEntry();
					}
				}
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(parent, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Zip files (*.zip).
	 */
	private static class ZipFilter extends AbstractFilter {

		public ZipFilter() {
			super("Zip file (*.zip)", "ZIP.DIR", "zip");
		}
	}
}
