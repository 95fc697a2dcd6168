// Stand-in for the visualizationbasics library's AbstractCoordinator: links the selections of several views.
package visualizationbasics.coordination;

import java.util.ArrayList;

import visualizationbasics.model.AbstractInstance;

/**
 * Passes the instances selected in one view on to the other views it links.
 */
public abstract class AbstractCoordinator {

	/**
	 * Called with the instances just selected in one view, so the other views can follow.
	 */
	public abstract void coordinate(ArrayList<AbstractInstance> selins, Object parameter);
}
