// Stand-in for the projection library's CoordinationSelectionFactory: the selection tool made for a coordinator.
package projection.view.selection.coordination;

import visualizationbasics.coordination.AbstractCoordinator;
import visualizationbasics.view.ModelViewer;
import visualizationbasics.view.selection.AbstractSelection;

/**
 * Gives the selection tool that comes with a coordinator, if there is one.
 */
public class CoordinationSelectionFactory {

	/**
	 * None of this program's coordinators comes with a selection tool of its own, so null.
	 */
	public static AbstractSelection getInstance(AbstractCoordinator coordinator, ModelViewer viewer) {
		return null;
	}
}
