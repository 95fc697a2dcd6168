/*
 * Reads a distance matrix from a .data or .dmat file and maps its row ids to model instances by
 * their text form. It then compares those data distances with the shortest-path distances of the
 * selected connectivity. execute needs input, setDataFileType and setDataFileName first, and
 * getStress and getCurve hold results only after it. Both kinds of distance are divided by their
 * own maximum over the pairs that have a path. The normalised stress is the sum of squared
 * differences over the sum of squared data distances.
 */
package eltetra.stress;

import graph.model.Edge;
import graph.model.GraphInstance;
import graph.model.GraphModel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import matrix.AbstractMatrix;
import matrix.MatrixFactory;

import visualizationbasics.model.AbstractInstance;

/**
 * Compares the distances of a data file (.data rows or a .dmat) with the shortest-path distances
 * of the model's selected connectivity, over the valid instances whose label is an element id.
 */
public class ElteTraStressCurveComp {

	private GraphModel model;
	private int dataFileType;
	private String dataFileName;
	private double stress;
	private double[][] curve;

	public void input(GraphModel model) {
		this.model = model;
	}

	/**
	 * 0 for a .data file, 1 for a .dmat file.
	 */
	public void setDataFileType(int type) {
		// Any value other than 0 reads a .dmat file.
		this.dataFileType = type;
	}

	public void setDataFileName(String filename) {
		this.dataFileName = filename;
	}

	/**
	 * Pairs up the matched, connected instances, scales both distances to 0..1 by their maximum,
	 * and computes the normalised stress and the curve sorted by data distance.
	 */
	public void execute() throws IOException {
		HashMap<String, Integer> index = new HashMap<String, Integer>();
		double[][] data = dataFileType == 0 ? readData(index) : readDmat(index);
		ArrayList<AbstractInstance> insts = new ArrayList<AbstractInstance>();
		ArrayList<Integer> elems = new ArrayList<Integer>();
		for (AbstractInstance ai : model.getInstances()) {
			// An instance's toString must equal a row id; unmatched or invalid instances take no
			// part.
			Integer e = index.get(ai.toString());
			if (((GraphInstance) ai).isValid() && e != null) {
				insts.add(ai);
				elems.add(e);
			}
		}
		double[][] path = pathDistances(model, insts);
		ArrayList<double[]> pairs = new ArrayList<double[]>();
		double maxData = 0, maxPath = 0;
		for (int i = 0; i < insts.size(); i++) {
			for (int j = i + 1; j < insts.size(); j++) {
				// Each unordered pair is taken once (j > i), and pairs without a path are left out
				// of both the maxima and the stress.
				if (path[i][j] < Double.POSITIVE_INFINITY) {
					double d = data[elems.get(i)][elems.get(j)];
					pairs.add(new double[] { d, path[i][j] });
					maxData = Math.max(maxData, d);
					maxPath = Math.max(maxPath, path[i][j]);
				}
			}
		}
		double num = 0, den = 0;
		for (double[] p : pairs) {
			p[0] /= maxData;
			p[1] /= maxPath;
			num += (p[0] - p[1]) * (p[0] - p[1]);
			den += p[0] * p[0];
		}
		pairs.sort(Comparator.comparingDouble(p -> p[0]));
		// Example: data distances 1 and 2 with path distances 2 and 2 scale to 0.5 and 1 against 1
		// and 1, giving 0.25 / 1.25 = 0.2; identical scaled distances give 0.
		stress = num / den;
		curve = pairs.toArray(new double[0][]);
	}

	public double getStress() {
		return stress;
	}

	/**
	 * One {data distance, path distance} pair per row, both scaled to 0..1, by rising data distance.
	 */
	public double[][] getCurve() {
		return curve;
	}

	/**
	 * The shortest-path distances (edge weights, undirected, Floyd-Warshall) of the model's
	 * selected connectivity between the given instances; infinity where there is no path.
	 */
	public static double[][] pathDistances(GraphModel model, List<AbstractInstance> insts) {
		int n = insts.size();
		HashMap<Integer, Integer> pos = new HashMap<Integer, Integer>();
		double[][] d = new double[n][n];
		for (int i = 0; i < n; i++) {
			pos.put(insts.get(i).getId(), i);
			Arrays.fill(d[i], Double.POSITIVE_INFINITY);
			d[i][i] = 0;
		}
		// Parallel edges keep the lightest weight, and each edge is set in both directions, so the
		// connectivity's edge direction is ignored.
		for (Edge e : model.getSelectedConnectivity().getEdges()) {
			Integer s = pos.get(e.getSource()), t = pos.get(e.getTarget());
			if (s != null && t != null) {
				d[s][t] = d[t][s] = Math.min(d[s][t], e.getWeight());
			}
		}
		for (int k = 0; k < n; k++) {
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					// Infinity plus any finite length stays infinite, so unreachable pairs stay at
					// infinity; the triple loop takes time cubic in the number of instances.
					d[i][j] = Math.min(d[i][j], d[i][k] + d[k][j]);
				}
			}
		}
		return d;
	}

	/**
	 * The Euclidean distances between the rows of the .data file; fills index with id -> row.
	 */
	private double[][] readData(HashMap<String, Integer> index) throws IOException {
		AbstractMatrix matrix = MatrixFactory.getInstance(dataFileName);
		if (matrix == null) {
			throw new IOException("No such file: " + dataFileName);
		}
		int n = matrix.getRowCount();
		double[][] d = new double[n][n];
		for (int i = 0; i < n; i++) {
			index.put(matrix.getId(i), i);
			// Only j < i is computed and then mirrored; the diagonal keeps the array's default 0.
			for (int j = 0; j < i; j++) {
				float[] a = matrix.getRow(i), b = matrix.getRow(j);
				double sum = 0;
				for (int k = 0; k < a.length; k++) {
					sum += (a[k] - b[k]) * (a[k] - b[k]);
				}
				d[i][j] = d[j][i] = Math.sqrt(sum);
			}
		}
		return d;
	}

	/**
	 * The distances of the .dmat file as given; fills index with id -> element.
	 */
	private double[][] readDmat(HashMap<String, Integer> index) throws IOException {
		try (BufferedReader in = new BufferedReader(new FileReader(dataFileName))) {
			int n = Integer.parseInt(in.readLine().trim());
			// Expected layout: the count, then the ids separated by semicolons, then rows 1 to
			// n-1, each holding the distances to the earlier rows; for a, b, c the third line
			// holds d(b,a) and the fourth d(c,a);d(c,b).
			String[] ids = in.readLine().split(";");
			double[][] d = new double[n][n];
			for (int i = 0; i < n; i++) {
				index.put(ids[i].trim(), i);
			}
			for (int i = 1; i < n; i++) {
				String[] values = in.readLine().split(";");
				for (int j = 0; j < i; j++) {
					d[i][j] = d[j][i] = Double.parseDouble(values[j].trim());
				}
			}
			return d;
		}
	}
}
