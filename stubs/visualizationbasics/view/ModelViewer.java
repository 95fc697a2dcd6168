// Stand-in for the visualizationbasics library's ModelViewer: a view that shows a model.
package visualizationbasics.view;

import java.util.ArrayList;

import visualizationbasics.coordination.AbstractCoordinator;
import visualizationbasics.model.AbstractModel;

/**
 * A view of one model, with the coordinators its selections are passed to.
 */
public interface ModelViewer {

	AbstractModel getModel();

	ArrayList<AbstractCoordinator> getCoordinators();
}
