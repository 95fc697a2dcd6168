// Stand-in for the graph library's GraphInstance: a node of a graph model.
package graph.model;

import graph.forcelayout.ForceData;

import projection.model.ProjectionInstance;

/**
 * A projection instance that can be marked invalid and have its label hidden; fdata holds its
 * force-layout state.
 */
public abstract class GraphInstance extends ProjectionInstance {

	public ForceData fdata;
	protected boolean valid = true;
	protected boolean showlabel = true;

	public GraphInstance(GraphModel model, int id, float x, float y) {
		super(model, id, x, y);
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
		model.setChanged();
	}

	public boolean isShowLabel() {
		return showlabel;
	}

	public void setShowLabel(boolean showlabel) {
		this.showlabel = showlabel;
		model.setChanged();
	}
}
