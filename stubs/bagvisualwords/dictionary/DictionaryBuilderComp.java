// Stand-in for the bagvisualwords library's DictionaryBuilderComp: builds a visual-words dictionary by k-means per class.
package bagvisualwords.dictionary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import matrix.AbstractMatrix;

import org.apache.commons.math3.ml.clustering.CentroidCluster;
import org.apache.commons.math3.ml.clustering.DoublePoint;
import org.apache.commons.math3.ml.clustering.KMeansPlusPlusClusterer;
import org.apache.commons.math3.ml.distance.EuclideanDistance;
import org.apache.commons.math3.random.JDKRandomGenerator;

/**
 * Clusters the feature rows of each class into at most the number of words; the centroids, with the
 * class as their class, are the dictionary.
 */
public class DictionaryBuilderComp {

	private String inputDirectory;
	private String outputDictionary;
	private int numberWords = 10;
	private TreeMap<String, ArrayList<AbstractMatrix>> classes;
	private AbstractMatrix dictionary;

	public String getInputDirectory() {
		return inputDirectory;
	}

	public void setInputDirectory(String inputDirectory) {
		this.inputDirectory = inputDirectory;
	}

	public String getOutputDictionary() {
		return outputDictionary;
	}

	public void setOutputDictionary(String outputDictionary) {
		this.outputDictionary = outputDictionary;
	}

	public int getNumberWords() {
		return numberWords;
	}

	public void setNumberWords(int numberWords) {
		this.numberWords = numberWords;
	}

	/**
	 * The feature matrices by class key (the class value as text).
	 */
	public void input(TreeMap<String, ArrayList<AbstractMatrix>> classes) {
		this.classes = classes;
	}

	public void execute() throws IOException {
		AbstractMatrix words = new AbstractMatrix();
		for (Map.Entry<String, ArrayList<AbstractMatrix>> entry : classes.entrySet()) {
			List<DoublePoint> points = new ArrayList<DoublePoint>();
			for (AbstractMatrix m : entry.getValue()) {
				words.setAttributes(m.getAttributes());
				for (int i = 0; i < m.getRowCount(); i++) {
					float[] row = m.getRow(i);
					double[] p = new double[row.length];
					for (int j = 0; j < row.length; j++) {
						p[j] = row[j];
					}
					points.add(new DoublePoint(p));
				}
			}
			if (points.isEmpty()) {
				continue;
			}
			KMeansPlusPlusClusterer<DoublePoint> kmeans = new KMeansPlusPlusClusterer<DoublePoint>(
					Math.min(numberWords, points.size()), 100, new EuclideanDistance(), new JDKRandomGenerator(0));
			List<CentroidCluster<DoublePoint>> clusters = kmeans.cluster(points);
			for (int c = 0; c < clusters.size(); c++) {
				double[] centre = clusters.get(c).getCenter().getPoint();
				float[] row = new float[centre.length];
				for (int j = 0; j < centre.length; j++) {
					row[j] = (float) centre[j];
				}
				words.addRow(entry.getKey() + "_" + c, row, Float.parseFloat(entry.getKey()));
			}
		}
		dictionary = words.getRowCount() > 0 ? words : null;
	}

	/**
	 * @return the dictionary, or null when there were no rows to cluster
	 */
	public AbstractMatrix output() {
		return dictionary;
	}
}
