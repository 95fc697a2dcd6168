// Stand-in for the projection library's ProjectionInstance: a 2D point with scalar values.
package projection.model;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import visualizationbasics.model.AbstractInstance;

public class ProjectionInstance extends AbstractInstance {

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

	/**
	 * A filled dot; a selected one gets a thick black ring.
	 */
	public void draw(BufferedImage image, boolean highquality) {
		Graphics2D g2 = image.createGraphics();
		if (highquality) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		int xi = (int) x, yi = (int) y;
		g2.setColor(getColor());
		g2.fillOval(xi - SIZE, yi - SIZE, 2 * SIZE, 2 * SIZE);
		if (model.getSelectedInstances().contains(this)) {
			g2.setColor(Color.BLACK);
			g2.drawOval(xi - SIZE - 1, yi - SIZE - 1, 2 * SIZE + 2, 2 * SIZE + 2);
			g2.drawOval(xi - SIZE - 2, yi - SIZE - 2, 2 * SIZE + 4, 2 * SIZE + 4);
		}
		g2.dispose();
	}
}
