// Stand-in for the graph library's ForceData: the force layout's state of one node.
package graph.forcelayout;

/**
 * The node's last step of the layout.
 */
public class ForceData {

	public float dx;
	public float dy;
}
