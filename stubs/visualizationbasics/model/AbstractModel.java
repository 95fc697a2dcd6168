// Stand-in for the visualizationbasics library's AbstractModel: the instances of a model and their selection.
package visualizationbasics.model;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Holds the instances and the selected ones. Every mutator marks the model changed, so a bare
 * notifyObservers() afterwards reaches the observers.
 */
public abstract class AbstractModel extends Observable {

	protected ArrayList<AbstractInstance> instances = new ArrayList<AbstractInstance>();
	protected ArrayList<AbstractInstance> selinstances = new ArrayList<AbstractInstance>();

	public ArrayList<AbstractInstance> getInstances() {
		return instances;
	}

	public void addInstance(AbstractInstance instance) {
		instances.add(instance);
		setChanged();
	}

	public ArrayList<AbstractInstance> getSelectedInstances() {
		return selinstances;
	}

	/**
	 * Makes the instance the only selected one.
	 */
	public void setSelectedInstance(AbstractInstance instance) {
		selinstances.clear();
		selinstances.add(instance);
		setChanged();
	}

	public void setSelectedInstances(ArrayList<AbstractInstance> instances) {
		selinstances = new ArrayList<AbstractInstance>(instances);
		setChanged();
	}

	public boolean hasSelectedInstances() {
		return !selinstances.isEmpty();
	}

	public void cleanSelectedInstances() {
		selinstances.clear();
		setChanged();
	}

	public void removeSelectedInstances() {
		removeInstances(new ArrayList<AbstractInstance>(selinstances));
	}

	public void removeInstances(ArrayList<AbstractInstance> instances) {
		this.instances.removeAll(instances);
		selinstances.removeAll(instances);
		setChanged();
	}

	@Override
	public void setChanged() {
		super.setChanged();
	}
}
