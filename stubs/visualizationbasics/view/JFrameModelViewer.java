// Stand-in for the visualizationbasics library's JFrameModelViewer: a window that observes its model.
package visualizationbasics.view;

import java.util.ArrayList;
import java.util.Observer;

import javax.swing.JFrame;

import visualizationbasics.coordination.AbstractCoordinator;
import visualizationbasics.model.AbstractModel;

/**
 * Observes the model it shows and keeps the coordinators its selections are passed to.
 */
public abstract class JFrameModelViewer extends JFrame implements ModelViewer, Observer {

	protected AbstractModel model;
	protected ArrayList<AbstractCoordinator> coordinators = new ArrayList<AbstractCoordinator>();

	/**
	 * Stops observing the old model and observes the new one.
	 */
	public void setModel(AbstractModel model) {
		if (this.model != null) {
			this.model.deleteObserver(this);
		}
		this.model = model;
		model.addObserver(this);
	}

	@Override
	public AbstractModel getModel() {
		return model;
	}

	public void addCoordinator(AbstractCoordinator coordinator) {
		coordinators.add(coordinator);
	}

	@Override
	public ArrayList<AbstractCoordinator> getCoordinators() {
		return coordinators;
	}
}
