// Stand-in for the labeledprojection library's ClassAbstractSelection: a selection tool with a state to reset.
package labeledprojection.view.selection;

import visualizationbasics.view.ModelViewer;
import visualizationbasics.view.selection.AbstractSelection;

/**
 * A selection tool whose state is reset each time its button is clicked.
 */
public abstract class ClassAbstractSelection extends AbstractSelection {

	public ClassAbstractSelection(ModelViewer viewer) {
		super(viewer);
	}

	/**
	 * Called each time the tool's button is clicked.
	 */
	public abstract void reset();
}
