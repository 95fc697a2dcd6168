/*
 * Reads every command-line argument as a model file before opening any window, so a failed read
 * throws out of main and no window opens. With no arguments, a single null entry is added so that
 * one empty window still opens. Each model then gets its own window, whose parameters are asked
 * for first. A GraphClassMatchCoordination is made only for two or more models and is attached to
 * every window.
 */
package eltetra;

import eltetra.coordination.GraphClassMatchCoordination;
import eltetra.model.ElteTraModel;
import eltetra.model.xml.XMLElteTraModelReader;
import eltetra.view.ElteTraFrameComp;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import vispipelinebasics.interfaces.AbstractParametersView;

/**
 * The start: one window a model file given as argument (one empty window without arguments), each
 * titled through its parameters dialog. Windows of two or more models share one
 * GraphClassMatchCoordination.
 */
public class Main {

	public static void main(String[] args) throws IOException {
		ArrayList<ElteTraModel> models = new ArrayList<ElteTraModel>();
		for (String filename : args) {
			ElteTraModel model = new ElteTraModel();
			new XMLElteTraModelReader().read(model, filename);
			models.add(model);
		}
		if (models.isEmpty()) {
			models.add(null);
		}
		GraphClassMatchCoordination coordination = (models.size() > 1) ? new GraphClassMatchCoordination() : null;
		for (ElteTraModel model : models) {
			ElteTraFrameComp comp = new ElteTraFrameComp();
			AbstractParametersView editor = comp.getParametersEditor();
			// finished() is called only on OK; after Cancel or closing the dialog, the window is
			// still opened with the component's current parameters.
			if (JOptionPane.showConfirmDialog(null, editor, "ElteTra", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
				editor.finished();
			}
			comp.input(model);
			if (coordination != null) {
				comp.attach(coordination);
			}
			comp.execute();
		}
	}
}
