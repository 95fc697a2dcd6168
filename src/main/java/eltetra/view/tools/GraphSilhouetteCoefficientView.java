/*
 * For each valid instance, sums its 2D distances to all the others in buckets keyed by the chosen
 * scalar's value. Its own bucket gives a, and the nearest other bucket's mean gives b. The
 * resulting s is stored on the instance under a new scalar and added to a total whose mean is
 * shown.
 */
package eltetra.view.tools;

import eltetra.model.ElteTraModel;

import java.awt.Frame;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import projection.model.ProjectionInstance;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

/**
 * The silhouette of the grouping of the valid instances by a scalar's value, from their 2D
 * distances: a per-instance scalar "Silhouette" and a message with the mean.
 */
public class GraphSilhouetteCoefficientView {

	private Frame parent;

	private GraphSilhouetteCoefficientView(Frame parent) {
		this.parent = parent;
	}

	public static GraphSilhouetteCoefficientView getInstance(Frame parent) {
		return new GraphSilhouetteCoefficientView(parent);
	}

	/**
	 * s(i) = (b - a) / max(a, b), with a the mean distance to the others of its group and b the
	 * smallest mean distance to another group; 0 in a group of one.
	 */
	public void display(ElteTraModel model, Scalar scalar) throws IOException {
		ArrayList<AbstractInstance> insts = model.getValidInstances();
		Scalar silhouette = model.addScalar("Silhouette");
		double total = 0;
		for (AbstractInstance ai : insts) {
			ProjectionInstance pi = (ProjectionInstance) ai;
			// Keyed by the float scalar value. Each entry holds the distance sum at index 0 and
			// the count at index 1.
			HashMap<Float, double[]> groups = new HashMap<Float, double[]>();
			for (AbstractInstance aj : insts) {
				ProjectionInstance pj = (ProjectionInstance) aj;
				if (pj != pi) {
					double[] g = groups.computeIfAbsent(pj.getScalarValue(scalar), k -> new double[2]);
					g[0] += Math.hypot(pi.getX() - pj.getX(), pi.getY() - pj.getY());
					g[1]++;
				}
			}
			// Removing the own group leaves only other groups for b. own is null when no other
			// instance shares the value.
			double[] own = groups.remove(pi.getScalarValue(scalar));
			double b = Double.POSITIVE_INFINITY;
			for (double[] g : groups.values()) {
				b = Math.min(b, g[0] / g[1]);
			}
			double s = 0;
			// With a = 2 and b = 6, s = (6 - 2) / 6 ≈ 0.67. If every instance shares one value, b
			// stays infinite and s is 0.
			if (own != null && b < Double.POSITIVE_INFINITY) {
				double a = own[0] / own[1];
				s = (b - a) / Math.max(a, b);
			}
			pi.setScalarValue(silhouette, (float) s);
			total += s;
		}
		// With no valid instances this divides 0 by 0 and shows NaN.
		JOptionPane.showMessageDialog(parent, "Silhouette coefficient: " + total / insts.size(),
				"Silhouette Coefficient", JOptionPane.INFORMATION_MESSAGE);
	}
}
