// Stand-in for the graph library's Edge: a weighted edge between two instance ids.
package graph.model;

/**
 * An edge from a source to a target instance id, with a weight.
 */
public class Edge {

	private int source;
	private int target;
	private float weight;

	public Edge(int source, int target, float weight) {
		this.source = source;
		this.target = target;
		this.weight = weight;
	}

	public int getSource() {
		return source;
	}

	public int getTarget() {
		return target;
	}

	public float getWeight() {
		return weight;
	}
}
