// Shell until section D is filled.
package labeledprojection.view.forms;

import projection.model.Scalar;
import visualizationbasics.view.JFrameModelViewer;

public class ImportScalarDialog {

	public static ImportScalarDialog getInstance(JFrameModelViewer viewer) {
		throw new UnsupportedOperationException("section D");
	}

	public void display() {
		throw new UnsupportedOperationException("section D");
	}

	public Scalar getScalar() {
		throw new UnsupportedOperationException("section D");
	}
}
