/*
 * Takes the valid instances and their shortest-path distance matrix, then adds up running sums
 * over every reachable unordered pair to get Pearson's r in one pass, which a dialog shows.
 */
package eltetra.view.tools;

import eltetra.model.ElteTraModel;
import eltetra.stress.ElteTraStressCurveComp;

import java.awt.Frame;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import projection.model.ProjectionInstance;

import visualizationbasics.model.AbstractInstance;

/**
 * The Pearson correlation between the 2D distances and the shortest-path distances of the
 * selected connectivity, over the pairs of valid instances it joins.
 */
public class GraphCorrelationCoefficientView {

	private Frame parent;

	private GraphCorrelationCoefficientView(Frame parent) {
		this.parent = parent;
	}

	public static GraphCorrelationCoefficientView getInstance(Frame parent) {
		return new GraphCorrelationCoefficientView(parent);
	}

	public void display(ElteTraModel model) throws IOException {
		ArrayList<AbstractInstance> insts = model.getValidInstances();
		// Rows and columns follow the order of insts, which is why the loops below index path by
		// the same i and j.
		double[][] path = ElteTraStressCurveComp.pathDistances(model, insts);
		double n = 0, sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
		for (int i = 0; i < insts.size(); i++) {
			ProjectionInstance pi = (ProjectionInstance) insts.get(i);
			for (int j = i + 1; j < insts.size(); j++) {
				// Pairs with no path are left out. Starting j at i + 1 counts each pair once and
				// skips the diagonal.
				if (path[i][j] < Double.POSITIVE_INFINITY) {
					ProjectionInstance pj = (ProjectionInstance) insts.get(j);
					double x = Math.hypot(pi.getX() - pj.getX(), pi.getY() - pj.getY()), y = path[i][j];
					n++;
					sx += x;
					sy += y;
					sxx += x * x;
					syy += y * y;
					sxy += x * y;
				}
			}
		}
		// One-pass form of Pearson's r. For the pairs (x, y) = (1, 1) and (2, 2): n = 2, sx = sy =
		// 3 and sxx = syy = sxy = 5, so r = (10 - 9) / sqrt(1 * 1) = 1. With no reachable pair, or
		// with all x or all y equal, this is 0/0 and the dialog shows NaN.
		double r = (n * sxy - sx * sy) / Math.sqrt((n * sxx - sx * sx) * (n * syy - sy * sy));
		JOptionPane.showMessageDialog(parent, "Correlation coefficient: " + r,
				"Correlation Coefficient", JOptionPane.INFORMATION_MESSAGE);
	}
}
