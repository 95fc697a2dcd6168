// Shell until section D is filled.
package projection.view.tools;

import java.awt.Frame;
import projection.model.ProjectionModel;
import projection.model.Scalar;

public class JoinScalars {

	public static JoinScalars getInstance(Frame parent) {
		throw new UnsupportedOperationException("section D");
	}

	public Scalar display(ProjectionModel model) {
		throw new UnsupportedOperationException("section D");
	}
}
