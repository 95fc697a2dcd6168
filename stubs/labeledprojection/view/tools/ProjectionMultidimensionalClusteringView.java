// Shell until section D is filled.
package labeledprojection.view.tools;

import java.awt.Frame;
import projection.model.ProjectionModel;
import projection.model.Scalar;

public class ProjectionMultidimensionalClusteringView {

	public static ProjectionMultidimensionalClusteringView getInstance(Frame parent) {
		throw new UnsupportedOperationException("section D");
	}

	public Scalar display(ProjectionModel model) {
		throw new UnsupportedOperationException("section D");
	}
}
