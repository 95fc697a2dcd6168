/*
 * Moves the model's graph instances on a background daemon thread. Each round resets every node's
 * fdata displacement, sums pairwise repulsion and edge attraction into it, caps it by the
 * temperature and applies it. It then waits on the Swing thread for the frame to redraw. The
 * temperature is a field that cools every round and is not reset by start, so a restarted layout
 * keeps its last step limit.
 */
package eltetra.forcelayout;

import eltetra.model.ElteTraModel;
import eltetra.view.ElteTraFrame;

import graph.model.Connectivity;
import graph.model.Edge;
import graph.model.GraphInstance;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import visualizationbasics.model.AbstractInstance;

/**
 * A spring-electrical layout: every pair of nodes repels, the connectivity's edges pull their ends
 * together, and each round moves a node by at most the current temperature. It runs on its own
 * thread until stop(), redrawing the frame after each round.
 */
public class ForceDirectLayout {

	private static final float SPRING_LENGTH = 40;
	private static final float MIN_TEMPERATURE = 0.5f;

	private ElteTraModel model;
	private ElteTraFrame frame;
	/**
	 * Volatile, so a stop() from another thread is seen by the loop at its next check.
	 */
	private volatile boolean running;
	private float temperature = 20;

	public ForceDirectLayout(ElteTraModel model, ElteTraFrame frame) {
		this.model = model;
		this.frame = frame;
	}

	public void start(final Connectivity connectivity) {
		running = true;
		Thread thread = new Thread() {

			@Override
			public void run() {
				while (running) {
					step(connectivity);
					try {
						// invokeAndWait blocks until the image is redrawn, so rounds never outpace
						// painting; an interruption or a failing redraw ends the loop.
						SwingUtilities.invokeAndWait(new Runnable() {

							@Override
							public void run() {
								frame.updateImage();
							}
						});
						Thread.sleep(20);
					} catch (Exception ex) {
						running = false;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		running = false;
	}

	private void step(Connectivity connectivity) {
		ArrayList<GraphInstance> nodes = new ArrayList<GraphInstance>();
		HashMap<Integer, GraphInstance> byId = new HashMap<Integer, GraphInstance>();
		// Iterates over a fresh copy of the instance list taken each round.
		for (AbstractInstance ai : new ArrayList<AbstractInstance>(model.getInstances())) {
			GraphInstance gi = (GraphInstance) ai;
			gi.fdata.dx = 0;
			gi.fdata.dy = 0;
			nodes.add(gi);
			byId.put(gi.getId(), gi);
		}
		float k2 = SPRING_LENGTH * SPRING_LENGTH;
		for (int i = 0; i < nodes.size(); i++) {
			GraphInstance a = nodes.get(i);
			for (int j = i + 1; j < nodes.size(); j++) {
				GraphInstance b = nodes.get(j);
				float dx = a.getX() - b.getX();
				float dy = a.getY() - b.getY();
				// The 0.01 floor avoids dividing by zero for nodes at the same point.
				float dist = Math.max((float) Math.sqrt(dx * dx + dy * dy), 0.01f);
				// Repulsion is k²/d and attraction d²/k times the weight: for weight 1 at d = 40
				// both are 1600/40 = 40, so connected pairs settle near SPRING_LENGTH.
				float force = k2 / dist;
				a.fdata.dx += dx / dist * force;
				a.fdata.dy += dy / dist * force;
				b.fdata.dx -= dx / dist * force;
				b.fdata.dy -= dy / dist * force;
			}
		}
		for (Edge edge : connectivity.getEdges()) {
			GraphInstance a = byId.get(edge.getSource());
			GraphInstance b = byId.get(edge.getTarget());
			if (a == null || b == null) {
				continue;
			}
			float dx = a.getX() - b.getX();
			float dy = a.getY() - b.getY();
			float dist = Math.max((float) Math.sqrt(dx * dx + dy * dy), 0.01f);
			float force = dist * dist / SPRING_LENGTH * edge.getWeight();
			a.fdata.dx -= dx / dist * force;
			a.fdata.dy -= dy / dist * force;
			b.fdata.dx += dx / dist * force;
			b.fdata.dy += dy / dist * force;
		}
		for (GraphInstance gi : nodes) {
			float length = (float) Math.sqrt(gi.fdata.dx * gi.fdata.dx + gi.fdata.dy * gi.fdata.dy);
			if (length > temperature) {
				gi.fdata.dx *= temperature / length;
				gi.fdata.dy *= temperature / length;
			}
			gi.setX(gi.getX() + gi.fdata.dx);
			gi.setY(gi.getY() + gi.fdata.dy);
		}
		// Starting from 20, multiplying by 0.98 reaches the 0.5 floor after about 183 rounds; from
		// then on, nodes still move at most 0.5 per round.
		temperature = Math.max(MIN_TEMPERATURE, temperature * 0.98f);
	}
}
