// Stand-in for the visualizationbasics library's AbstractInstance: one element of a model.
package visualizationbasics.model;

/**
 * An instance adds itself to its model when it is created.
 */
public abstract class AbstractInstance {

	protected AbstractModel model;
	protected int id;

	public AbstractInstance(AbstractModel model, int id) {
		this.model = model;
		this.id = id;
		model.addInstance(this);
	}

	public int getId() {
		return id;
	}

	public AbstractModel getModel() {
		return model;
	}
}
