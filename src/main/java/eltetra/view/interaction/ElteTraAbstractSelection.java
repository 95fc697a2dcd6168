package eltetra.view.interaction;

import eltetra.model.ElteTraInstance;

import visualizationbasics.view.ModelViewer;
import visualizationbasics.view.selection.AbstractSelection;

/**
 * Subclasses supply the press and release behaviour; this class only fixes both handler signatures
 * for labeled graphs.
 */
public abstract class ElteTraAbstractSelection extends AbstractSelection {

	public ElteTraAbstractSelection(ModelViewer viewer) {
		super(viewer);
	}

	/**
	 * Action when the mouse is pressed on a particular node.
	 * @param x
	 * @param y
	 */
	public abstract void selected(int x,int y);

	/**
	 * Action when the mouse is released on the canvas...
	 * @param instance
	 */
	public abstract void released(ElteTraInstance instance);
}
