// Stand-in for the projection library's ProjectionModel: 2D points coloured by a scalar.
package projection.model;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import visualizationbasics.color.ColorTable;
import visualizationbasics.model.AbstractInstance;
import visualizationbasics.model.AbstractModel;

/**
 * A model of ProjectionInstances. It starts with one scalar, "...", which is selected.
 */
public class ProjectionModel extends AbstractModel {

	protected ArrayList<Scalar> scalars = new ArrayList<Scalar>();
	protected Scalar selscalar;
	protected ColorTable colortable = new ColorTable();

	public ProjectionModel() {
		selscalar = addScalar("...");
	}

	/**
	 * Returns the scalar of that name, adding a new one when there is none.
	 */
	public Scalar addScalar(String name) {
		Scalar scalar = getScalarByName(name);
		if (scalar == null) {
			scalar = new Scalar(name);
			scalars.add(scalar);
			setChanged();
		}
		return scalar;
	}

	/**
	 * The scalar of that name, or null.
	 */
	public Scalar getScalarByName(String name) {
		for (Scalar s : scalars) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		return null;
	}

	public ArrayList<Scalar> getScalars() {
		return scalars;
	}

	public Scalar getSelectedScalar() {
		return selscalar;
	}

	public void setSelectedScalar(Scalar scalar) {
		selscalar = scalar;
		setChanged();
	}

	public ColorTable getColorTable() {
		return colortable;
	}

	/**
	 * The extent of the points: the largest x and y plus the point size.
	 */
	public Dimension getSize() {
		float maxX = 0, maxY = 0;
		for (AbstractInstance ai : instances) {
			maxX = Math.max(maxX, ((ProjectionInstance) ai).getX());
			maxY = Math.max(maxY, ((ProjectionInstance) ai).getY());
		}
		return new Dimension((int) maxX + ProjectionInstance.SIZE, (int) maxY + ProjectionInstance.SIZE);
	}

	/**
	 * Scales and moves the points, keeping their aspect, so that they fill the size less a margin.
	 */
	public void fitToSize(Dimension size) {
		if (instances.isEmpty()) {
			return;
		}
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (AbstractInstance ai : instances) {
			ProjectionInstance pi = (ProjectionInstance) ai;
			minX = Math.min(minX, pi.getX());
			minY = Math.min(minY, pi.getY());
			maxX = Math.max(maxX, pi.getX());
			maxY = Math.max(maxY, pi.getY());
		}
		int margin = 2 * ProjectionInstance.SIZE;
		float scale = Math.min((size.width - 2 * margin) / Math.max(maxX - minX, 1e-6f),
				(size.height - 2 * margin) / Math.max(maxY - minY, 1e-6f));
		for (AbstractInstance ai : instances) {
			ProjectionInstance pi = (ProjectionInstance) ai;
			pi.setX(margin + (pi.getX() - minX) * scale);
			pi.setY(margin + (pi.getY() - minY) * scale);
		}
	}

	public void zoom(float rate) {
		for (AbstractInstance ai : instances) {
			ProjectionInstance pi = (ProjectionInstance) ai;
			pi.setX(pi.getX() * rate);
			pi.setY(pi.getY() * rate);
		}
	}

	/**
	 * Draws every point, the selected ones last so that they stay on top.
	 */
	public void draw(BufferedImage image, boolean highquality) {
		for (AbstractInstance ai : instances) {
			if (!selinstances.contains(ai)) {
				((ProjectionInstance) ai).draw(image, highquality);
			}
		}
		for (AbstractInstance ai : selinstances) {
			((ProjectionInstance) ai).draw(image, highquality);
		}
	}

	/**
	 * The topmost point under the position, or null.
	 */
	public ProjectionInstance getInstanceByPosition(Point point) {
		for (int i = instances.size() - 1; i >= 0; i--) {
			ProjectionInstance pi = (ProjectionInstance) instances.get(i);
			if (point.distance(pi.getX(), pi.getY()) <= ProjectionInstance.SIZE) {
				return pi;
			}
		}
		return null;
	}

	public ArrayList<ProjectionInstance> getInstancesByPosition(Rectangle rect) {
		return getInstancesInside(rect);
	}

	public ArrayList<ProjectionInstance> getInstancesByPosition(Polygon polygon) {
		return getInstancesInside(polygon);
	}

	private ArrayList<ProjectionInstance> getInstancesInside(Shape shape) {
		ArrayList<ProjectionInstance> selected = new ArrayList<ProjectionInstance>();
		for (AbstractInstance ai : instances) {
			ProjectionInstance pi = (ProjectionInstance) ai;
			if (shape.contains(pi.getX(), pi.getY())) {
				selected.add(pi);
			}
		}
		return selected;
	}
}
