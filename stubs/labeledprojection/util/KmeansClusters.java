// Stand-in for the labeledprojection library's KmeansClusters: k-means (commons-math3) over the 2D positions.
package labeledprojection.util;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.math3.ml.clustering.CentroidCluster;
import org.apache.commons.math3.ml.clustering.DoublePoint;
import org.apache.commons.math3.ml.clustering.KMeansPlusPlusClusterer;
import org.apache.commons.math3.ml.distance.EuclideanDistance;
import org.apache.commons.math3.random.JDKRandomGenerator;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

/**
 * Groups the instances of a model by their positions into k clusters.
 */
public class KmeansClusters {

	private final ProjectionModel model;

	public KmeansClusters(ProjectionModel model) {
		this.model = model;
	}

	/**
	 * Asks k and adds a scalar "Kmeans k=..." holding each instance's cluster index.
	 *
	 * @return the new scalar, or null on Cancel
	 */
	public Scalar execute(Component parent) throws IOException {
		String answer = JOptionPane.showInputDialog(parent, "Number of clusters:", "3");
		if (answer == null) {
			return null;
		}
		int k = Integer.parseInt(answer.trim());
		ArrayList<AbstractInstance> instances = model.getInstances();
		double[][] points = new double[instances.size()][];
		for (int i = 0; i < points.length; i++) {
			ProjectionInstance pi = (ProjectionInstance) instances.get(i);
			points[i] = new double[] { pi.getX(), pi.getY() };
		}
		int[] clusters = cluster(points, k);
		Scalar scalar = model.addScalar("Kmeans k=" + k);
		for (int i = 0; i < points.length; i++) {
			((ProjectionInstance) instances.get(i)).setScalarValue(scalar, clusters[i]);
		}
		return scalar;
	}

	/**
	 * k-means++ with a fixed seed, so that a run is repeatable; shared with the multidimensional
	 * clustering view.
	 *
	 * @return the cluster index of each point
	 */
	public static int[] cluster(double[][] points, int k) {
		List<DoublePoint> list = new ArrayList<DoublePoint>();
		IdentityHashMap<DoublePoint, Integer> index = new IdentityHashMap<DoublePoint, Integer>();
		for (double[] p : points) {
			DoublePoint dp = new DoublePoint(p);
			index.put(dp, list.size());
			list.add(dp);
		}
		List<CentroidCluster<DoublePoint>> found = new KMeansPlusPlusClusterer<DoublePoint>(k, 1000,
				new EuclideanDistance(), new JDKRandomGenerator(0)).cluster(list);
		int[] clusters = new int[points.length];
		for (int c = 0; c < found.size(); c++) {
			for (DoublePoint dp : found.get(c).getPoints()) {
				clusters[index.get(dp)] = c;
			}
		}
		return clusters;
	}
}
