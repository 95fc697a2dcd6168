// Stand-in for the graph library's Connectivity: a named set of edges over a model's instances.
package graph.model;

import java.util.ArrayList;

/**
 * A named list of weighted edges between instance ids; toString() gives the name.
 */
public class Connectivity {

	private String name;
	private ArrayList<Edge> edges;

	public Connectivity(String name, ArrayList<Edge> edges) {
		this.name = name;
		this.edges = edges;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Edge> getEdges() {
		return edges;
	}

	@Override
	public String toString() {
		return name;
	}
}
