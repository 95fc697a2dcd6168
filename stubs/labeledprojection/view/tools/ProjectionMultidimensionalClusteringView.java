// Stand-in for the labeledprojection library's ProjectionMultidimensionalClusteringView: k-means over the rows of a .data file.
package labeledprojection.view.tools;

import java.awt.Frame;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import labeledprojection.util.KmeansClusters;

import matrix.AbstractMatrix;
import matrix.MatrixFactory;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;
import visualizationbasics.util.OpenDialog;
import visualizationbasics.util.PropertiesManager;
import visualizationbasics.util.filter.DATAFilter;

/**
 * Clusters the rows of a multidimensional data file and gives each matching instance its row's
 * cluster.
 */
public class ProjectionMultidimensionalClusteringView {

	private final Frame parent;

	private ProjectionMultidimensionalClusteringView(Frame parent) {
		this.parent = parent;
	}

	public static ProjectionMultidimensionalClusteringView getInstance(Frame parent) {
		return new ProjectionMultidimensionalClusteringView(parent);
	}

	/**
	 * Asks for a .data file and k, and adds a scalar "Multidimensional k=..." whose value, for each
	 * instance whose toString() is a row id, is that row's cluster.
	 *
	 * @return the new scalar, or null on Cancel or error
	 */
	public Scalar display(ProjectionModel model) {
		try {
			PropertiesManager pm = PropertiesManager.getInstance("projection.properties");
			if (OpenDialog.showOpenDialog(pm, new DATAFilter(), parent) != JFileChooser.APPROVE_OPTION) {
				return null;
			}
			AbstractMatrix matrix = MatrixFactory.getInstance(OpenDialog.getFilename());
			String answer = JOptionPane.showInputDialog(parent, "Number of clusters:", "3");
			if (answer == null) {
				return null;
			}
			int k = Integer.parseInt(answer.trim());
			double[][] rows = new double[matrix.getRowCount()][];
			for (int i = 0; i < rows.length; i++) {
				float[] row = matrix.getRow(i);
				rows[i] = new double[row.length];
				for (int j = 0; j < row.length; j++) {
					rows[i][j] = row[j];
				}
			}
			int[] clusters = KmeansClusters.cluster(rows, k);
			Scalar scalar = model.addScalar("Multidimensional k=" + k);
			for (AbstractInstance ai : model.getInstances()) {
				for (int i = 0; i < rows.length; i++) {
					if (ai.toString().equals(matrix.getId(i))) {
						((ProjectionInstance) ai).setScalarValue(scalar, clusters[i]);
					}
				}
			}
			return scalar;
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(parent, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}
}
