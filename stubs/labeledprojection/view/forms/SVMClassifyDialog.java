// Stand-in for the labeledprojection library's SVMClassifyDialog: classifies instances with libsvm from the rows of a .data file.
package labeledprojection.view.forms;

import java.awt.Frame;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import libsvm.svm;
import libsvm.svm_model;
import libsvm.svm_node;
import libsvm.svm_parameter;
import libsvm.svm_problem;

import matrix.AbstractMatrix;
import matrix.MatrixFactory;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;
import visualizationbasics.model.AbstractModel;
import visualizationbasics.util.OpenDialog;
import visualizationbasics.util.PropertiesManager;
import visualizationbasics.util.filter.DATAFilter;

/**
 * Trains a C-SVC with an RBF kernel on instances labelled by a scalar, each instance's features
 * being the .data row whose id is its toString(), and predicts every such instance into a scalar
 * "SVM".
 */
public class SVMClassifyDialog {

	private final Frame parent;
	private final ProjectionModel model;
	private final ArrayList<Scalar> scalars = new ArrayList<Scalar>();

	private SVMClassifyDialog(Frame parent, AbstractModel model) {
		this.parent = parent;
		this.model = (ProjectionModel) model;
	}

	public static SVMClassifyDialog getInstance(Frame parent, AbstractModel model) {
		return new SVMClassifyDialog(parent, model);
	}

	/**
	 * Asks for the .data file and the class scalar, then trains on the selected instances (all
	 * matched ones when none is selected) and predicts all matched ones.
	 */
	public void display() {
		try {
			PropertiesManager pm = PropertiesManager.getInstance("projection.properties");
			if (OpenDialog.showOpenDialog(pm, new DATAFilter(), parent) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			AbstractMatrix matrix = MatrixFactory.getInstance(OpenDialog.getFilename());
			Scalar klass = (Scalar) JOptionPane.showInputDialog(parent, "Class scalar:", "Support Vector Machine",
					JOptionPane.QUESTION_MESSAGE, null, model.getScalars().toArray(), model.getSelectedScalar());
			if (klass == null) {
				return;
			}
			LinkedHashMap<ProjectionInstance, svm_node[]> matched = new LinkedHashMap<ProjectionInstance, svm_node[]>();
			for (AbstractInstance ai : model.getInstances()) {
				for (int i = 0; i < matrix.getRowCount(); i++) {
					if (ai.toString().equals(matrix.getId(i))) {
						matched.put((ProjectionInstance) ai, nodes(matrix.getRow(i)));
					}
				}
			}
			ArrayList<ProjectionInstance> training = new ArrayList<ProjectionInstance>(matched.keySet());
			if (!model.getSelectedInstances().isEmpty()) {
				training.retainAll(model.getSelectedInstances());
			}
			svm_problem problem = new svm_problem();
			problem.l = training.size();
			problem.y = new double[problem.l];
			problem.x = new svm_node[problem.l][];
			for (int i = 0; i < problem.l; i++) {
				problem.y[i] = training.get(i).getScalarValue(klass);
				problem.x[i] = matched.get(training.get(i));
			}
			svm_model svmModel = svm.svm_train(problem, parameters(matrix.getDimensions()));
			Scalar scalar = model.addScalar("SVM");
			for (ProjectionInstance pi : matched.keySet()) {
				pi.setScalarValue(scalar, (float) svm.svm_predict(svmModel, matched.get(pi)));
			}
			scalars.add(scalar);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(parent, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	public int getNumberScalars() {
		return scalars.size();
	}

	public Scalar getNscalar(int i) {
		return scalars.get(i);
	}

	private static svm_node[] nodes(float[] row) {
		svm_node[] nodes = new svm_node[row.length];
		for (int j = 0; j < row.length; j++) {
			nodes[j] = new svm_node();
			nodes[j].index = j + 1;
			nodes[j].value = row[j];
		}
		return nodes;
	}

	/**
	 * libsvm's usual defaults: C = 1, gamma = 1 / number of features.
	 */
	private static svm_parameter parameters(int dimensions) {
		svm_parameter param = new svm_parameter();
		param.svm_type = svm_parameter.C_SVC;
		param.kernel_type = svm_parameter.RBF;
		param.gamma = 1.0 / dimensions;
		param.C = 1;
		param.cache_size = 100;
		param.eps = 1e-3;
		param.shrinking = 1;
		return param;
	}
}
