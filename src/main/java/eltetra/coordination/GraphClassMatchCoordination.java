/*
 * Keeps the windows registered through addFrame. On each coordinate call it collects the distinct
 * cdata values of the selected instances. It then replaces every other window's selection with
 * that window's instances carrying one of those values, and notifies that model's observers so the
 * window updates.
 */
package eltetra.coordination;

import eltetra.model.ElteTraModel;
import eltetra.view.ElteTraFrame;

import java.util.ArrayList;
import java.util.HashSet;

import projection.model.ProjectionInstance;
import projection.model.Scalar;

import visualizationbasics.coordination.AbstractCoordinator;
import visualizationbasics.model.AbstractInstance;
import visualizationbasics.model.AbstractModel;

/**
 * Links windows by class: a selection in one window selects, in every other window, the instances
 * whose "cdata" value is one of the selected instances' values.
 */
public class GraphClassMatchCoordination extends AbstractCoordinator {

	private ArrayList<ElteTraFrame> frames = new ArrayList<ElteTraFrame>();

	public void addFrame(ElteTraFrame frame) {
		frames.add(frame);
	}

	/**
	 * An empty selection clears the selection of every window.
	 */
	@Override
	public void coordinate(ArrayList<AbstractInstance> selins, Object parameter) {
		// The source model is taken from the first selected instance; its window is skipped
		// because its selection is already the one being spread.
		AbstractModel source = selins.isEmpty() ? null : selins.get(0).getModel();
		HashSet<Float> classes = new HashSet<Float>();
		for (AbstractInstance ai : selins) {
			Scalar cdata = ((ElteTraModel) ai.getModel()).getScalarByName("cdata");
			if (cdata != null) {
				classes.add(((ProjectionInstance) ai).getScalarValue(cdata));
			}
		}
		for (ElteTraFrame frame : frames) {
			ElteTraModel model = (ElteTraModel) frame.getModel();
			if (model == source) {
				continue;
			}
			Scalar cdata = model.getScalarByName("cdata");
			ArrayList<AbstractInstance> matched = new ArrayList<AbstractInstance>();
			for (AbstractInstance ai : model.getInstances()) {
				// Values compare as boxed Float, so selecting classes 1.0 and 3.0 selects exactly
				// the instances whose cdata is 1.0 or 3.0; a window without a cdata scalar ends
				// with an empty selection.
				if (cdata != null && classes.contains(((ProjectionInstance) ai).getScalarValue(cdata))) {
					matched.add(ai);
				}
			}
			model.setSelectedInstances(matched);
			model.notifyObservers();
		}
	}
}
