package eltetra.model;

import graph.model.GraphInstance;
import graph.model.GraphModel;

import java.util.ArrayList;

import labeledprojection.util.ImageCollection;

import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

/**
 * A graph model of labelled instances, some of them marked invalid, with an optional collection of
 * the instances' images.
 */
public class ElteTraModel extends GraphModel {

	private ImageCollection imageCollection;

	public ArrayList<AbstractInstance> getValidInstances() {
		return valid(instances);
	}

	public ArrayList<AbstractInstance> getValidSelectedInstances() {
		return valid(selinstances);
	}

	private static ArrayList<AbstractInstance> valid(ArrayList<AbstractInstance> insts) {
		ArrayList<AbstractInstance> valid = new ArrayList<AbstractInstance>();
		for (AbstractInstance ai : insts) {
			if (((GraphInstance) ai).isValid()) {
				valid.add(ai);
			}
		}
		return valid;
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

	/**
	 * Removing the selected scalar selects the first one left.
	 */
	public void removeScalar(Scalar scalar) {
		scalars.remove(scalar);
		if (selscalar == scalar) {
			selscalar = scalars.isEmpty() ? null : scalars.get(0);
		}
		setChanged();
	}

	public ImageCollection getImageCollection() {
		return imageCollection;
	}

	public void setImageCollection(ImageCollection imageCollection) {
		this.imageCollection = imageCollection;
		setChanged();
	}
}
