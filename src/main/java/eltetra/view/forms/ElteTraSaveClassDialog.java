/*
 * Gets the source and output files through dialogs that share one properties manager, and loads
 * the source matrix. It sets each row whose id matches an instance's text form to that instance's
 * scalar value, then saves the matrix under the chosen name. A source picked here is kept in the
 * field, so a later display on the same object reuses it.
 */
package eltetra.view.forms;

import eltetra.model.ElteTraModel;

import java.awt.Frame;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import matrix.AbstractMatrix;
import matrix.MatrixFactory;

import projection.model.ProjectionInstance;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;
import visualizationbasics.util.OpenDialog;
import visualizationbasics.util.PropertiesManager;
import visualizationbasics.util.SaveDialog;
import visualizationbasics.util.filter.DATAFilter;

/**
 * Writes the source .data file again with each row's class replaced by a scalar's value of the
 * instance labelled as the row id; rows without such an instance keep their class.
 */
public class ElteTraSaveClassDialog {

	private Frame parent;
	private ElteTraModel model;
	private String source;

	private ElteTraSaveClassDialog(Frame parent, ElteTraModel model, String source) {
		this.parent = parent;
		this.model = model;
		this.source = source;
	}

	public static ElteTraSaveClassDialog getInstance(Frame parent, ElteTraModel model, String source) {
		return new ElteTraSaveClassDialog(parent, model, source);
	}

	/**
	 * Asks for the source (when there is none) and the output file; errors are shown, not thrown.
	 */
	public void display(Scalar scalar) {
		try {
			PropertiesManager pm = PropertiesManager.getInstance("graph.properties");
			if (source == null || source.isEmpty()) {
				if (OpenDialog.showOpenDialog(pm, new DATAFilter(), parent) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				source = OpenDialog.getFilename();
			}
			// Cancelling either dialog returns without writing anything; the save dialog suggests
			// classes.data.
			if (SaveDialog.showSaveDialog(pm, new DATAFilter(), parent, "classes.data") != JFileChooser.APPROVE_OPTION) {
				return;
			}
			AbstractMatrix matrix = MatrixFactory.getInstance(source);
			if (matrix == null) {
				throw new IOException("No such file: " + source);
			}
			HashMap<String, ProjectionInstance> byLabel = new HashMap<String, ProjectionInstance>();
			for (AbstractInstance ai : model.getInstances()) {
				// A label shared by several instances maps to the last of them in model order.
				byLabel.put(ai.toString(), (ProjectionInstance) ai);
			}
			for (int i = 0; i < matrix.getRowCount(); i++) {
				ProjectionInstance pi = byLabel.get(matrix.getId(i));
				if (pi != null) {
					matrix.setClassValue(i, pi.getScalarValue(scalar));
				}
			}
			matrix.save(SaveDialog.getFilename());
		} catch (IOException ex) {
			// Only IOExceptions become an error message; other exceptions still reach the caller.
			JOptionPane.showMessageDialog(parent, ex.getMessage(), "Problems saving the file",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
