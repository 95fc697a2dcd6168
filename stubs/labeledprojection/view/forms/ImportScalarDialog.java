// Stand-in for the labeledprojection library's ImportScalarDialog: reads a scalar from a file of label;value lines.
package labeledprojection.view.forms;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;
import visualizationbasics.util.OpenDialog;
import visualizationbasics.util.PropertiesManager;
import visualizationbasics.util.filter.SCALARFilter;
import visualizationbasics.view.JFrameModelViewer;

/**
 * Adds to the viewer's model a scalar named after the chosen file, valued from its "label;value"
 * lines for each instance whose toString() is the label, once the whole file has been read.
 */
public class ImportScalarDialog {

	private final JFrameModelViewer viewer;
	private Scalar scalar;

	private ImportScalarDialog(JFrameModelViewer viewer) {
		this.viewer = viewer;
	}

	public static ImportScalarDialog getInstance(JFrameModelViewer viewer) {
		return new ImportScalarDialog(viewer);
	}

	public void display() {
		try {
			PropertiesManager pm = PropertiesManager.getInstance("projection.properties");
			if (OpenDialog.showOpenDialog(pm, new SCALARFilter(), viewer) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File file = new File(OpenDialog.getFilename());
			String name = file.getName();
			if (name.lastIndexOf('.') > 0) {
				name = name.substring(0, name.lastIndexOf('.'));
			}
			ProjectionModel model = (ProjectionModel) viewer.getModel();
			HashMap<ProjectionInstance, Float> values = new HashMap<ProjectionInstance, Float>();
			for (String line : Files.readAllLines(file.toPath())) {
				String[] fields = line.split(";");
				for (AbstractInstance ai : model.getInstances()) {
					if (ai.toString().equals(fields[0].trim())) {
						values.put((ProjectionInstance) ai, Float.parseFloat(fields[1].trim()));
					}
				}
			}
			scalar = model.addScalar(name);
			for (Map.Entry<ProjectionInstance, Float> value : values.entrySet()) {
				value.getKey().setScalarValue(scalar, value.getValue());
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(viewer, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	public Scalar getScalar() {
		return scalar;
	}
}
