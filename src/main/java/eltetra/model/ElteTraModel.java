/*
 * Adds to GraphModel filtered views of its inherited instance and selection lists, removal of a
 * scalar, and an image collection. The filtered lists are built anew on each call, so changing
 * them leaves the model untouched.
 */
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
			// Invalid instances stay in the model; only these views leave them out, keeping the
			// original order.
			if (((GraphInstance) ai).isValid()) {
				valid.add(ai);
			}
		}
		return valid;
	}

	/**
	 * Only marks the model changed; callers notify the observers themselves.
	 */
	public void removeScalar(Scalar scalar) {
		scalars.remove(scalar);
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
