// Stand-in for the graph library's GraphModel: a projection with connectivities drawn as edges.
package graph.model;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;

import visualizationbasics.model.AbstractInstance;

/**
 * It starts with one empty connectivity, "...", which is selected.
 */
public class GraphModel extends ProjectionModel {

	protected ArrayList<Connectivity> connectivities = new ArrayList<Connectivity>();
	protected Connectivity selconn;

	public GraphModel() {
		selconn = new Connectivity("...", new ArrayList<Edge>());
		addConnectivity(selconn);
	}

	public ArrayList<Connectivity> getConnectivities() {
		return connectivities;
	}

	public void addConnectivity(Connectivity connectivity) {
		connectivities.add(connectivity);
		setChanged();
	}

	public Connectivity getSelectedConnectivity() {
		return selconn;
	}

	public void setSelectedConnectivity(Connectivity connectivity) {
		selconn = connectivity;
		setChanged();
	}

	/**
	 * The edges of the selected connectivity between the instances it names, under the points.
	 */
	@Override
	public void draw(BufferedImage image, boolean highquality) {
		HashMap<Integer, ProjectionInstance> byId = new HashMap<Integer, ProjectionInstance>();
		for (AbstractInstance ai : instances) {
			byId.put(ai.getId(), (ProjectionInstance) ai);
		}
		Graphics2D g2 = image.createGraphics();
		if (highquality) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		g2.setColor(Color.GRAY);
		for (Edge edge : selconn.getEdges()) {
			ProjectionInstance source = byId.get(edge.getSource());
			ProjectionInstance target = byId.get(edge.getTarget());
			if (source != null && target != null) {
				g2.drawLine((int) source.getX(), (int) source.getY(), (int) target.getX(), (int) target.getY());
			}
		}
		g2.dispose();
		super.draw(image, highquality);
	}
}
