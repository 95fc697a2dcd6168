/*
 * Every selection event ends in coordinate(), which reads the model's current selection back and
 * hands it to each coordinator of the viewer, with null as the second argument. A pick replaces
 * the model's selection and a click on empty canvas clears it. A release leaves the selection as
 * it is and only sends it again, so coordinators see the instances after they were moved.
 */
package eltetra.view.interaction;

import eltetra.model.ElteTraInstance;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import visualizationbasics.coordination.AbstractCoordinator;
import visualizationbasics.model.AbstractInstance;
import visualizationbasics.view.ModelViewer;

/**
 * The default selection tool: what is picked becomes the model's selection and goes to every
 * coordinator of the viewer.
 */
public class ElteTraInstanceSelection extends ElteTraAbstractSelection {

	private ImageIcon icon = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Zoom16.gif"));

	public ElteTraInstanceSelection(ModelViewer viewer) {
		super(viewer);
	}

	@Override
	public void selected(ArrayList<AbstractInstance> selinst) {
		viewer.getModel().setSelectedInstances(selinst);
		coordinate();
	}

	/**
	 * A click on empty canvas clears the selection.
	 */
	@Override
	public void selected(int x, int y) {
		viewer.getModel().cleanSelectedInstances();
		coordinate();
	}

	/**
	 * The release of a press on a selected instance while moving is on, as at the end of a drag.
	 */
	@Override
	public void released(ElteTraInstance instance) {
		coordinate();
	}

	/**
	 * Reads the selection from the model on each call instead of taking it as a parameter, so all
	 * three callbacks publish what the model holds after their change.
	 */
	private void coordinate() {
		for (AbstractCoordinator coordinator : viewer.getCoordinators()) {
			coordinator.coordinate(viewer.getModel().getSelectedInstances(), null);
		}
	}

	@Override
	public ImageIcon getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		return "Instance Selection";
	}
}
