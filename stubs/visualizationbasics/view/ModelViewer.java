// Stand-in for the visualizationbasics library's ModelViewer: a view that shows a model.
package visualizationbasics.view;

import java.util.ArrayList;

import visualizationbasics.coordination.AbstractCoordinator;
import visualizationbasics.model.AbstractModel;

public interface ModelViewer {

	AbstractModel getModel();

	ArrayList<AbstractCoordinator> getCoordinators();
}
