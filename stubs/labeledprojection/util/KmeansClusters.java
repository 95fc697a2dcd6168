// Shell until section D is filled.
package labeledprojection.util;

import java.awt.Component;
import java.io.IOException;
import projection.model.ProjectionModel;
import projection.model.Scalar;

public class KmeansClusters {

	public KmeansClusters(ProjectionModel model) {
	}

	public Scalar execute(Component parent) throws IOException {
		throw new UnsupportedOperationException("section D");
	}
}
