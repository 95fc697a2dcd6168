// Stand-in for the projection library's ProjectionInstance: a 2D point with scalar values.
package projection.model;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import visualizationbasics.model.AbstractInstance;

/**
 * An instance at a 2D position with a value for each scalar, coloured by the model's selected
 * scalar; subclasses draw it.
 */
public abstract class ProjectionInstance extends AbstractInstance {

	/** The radius of a drawn point, also the distance within which the mouse hits it. */
	public static final int SIZE = 5;

	protected float x;
	protected float y;
	protected HashMap<Scalar, Float> scalars = new HashMap<Scalar, Float>();

	public ProjectionInstance(ProjectionModel model, int id, float x, float y) {
		super(model, id);
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
		model.setChanged();
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
		model.setChanged();
	}

	/**
	 * 0 when the instance has no value for the scalar.
	 */
	public float getScalarValue(Scalar scalar) {
		Float value = scalars.get(scalar);
		return (value == null) ? 0 : value;
	}

	public void setScalarValue(Scalar scalar, float value) {
		scalars.put(scalar, value);
		scalar.setMin(Math.min(scalar.getMin(), value));
		scalar.setMax(Math.max(scalar.getMax(), value));
		model.setChanged();
	}

	/**
	 * The colour of the value of the model's selected scalar, scaled to its range.
	 */
	protected Color getColor() {
		ProjectionModel pmodel = (ProjectionModel) model;
		Scalar scalar = pmodel.getSelectedScalar();
		float value = 0;
		if (scalar != null && scalar.getMax() > scalar.getMin()) {
			value = (getScalarValue(scalar) - scalar.getMin()) / (scalar.getMax() - scalar.getMin());
		}
		return pmodel.getColorTable().getColor(value);
	}

	public abstract void draw(BufferedImage image, boolean highquality);
}
