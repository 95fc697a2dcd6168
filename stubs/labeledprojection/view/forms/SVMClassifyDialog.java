// Shell until section D is filled.
package labeledprojection.view.forms;

import java.awt.Frame;
import projection.model.Scalar;
import visualizationbasics.model.AbstractModel;

public class SVMClassifyDialog {

	public static SVMClassifyDialog getInstance(Frame parent, AbstractModel model) {
		throw new UnsupportedOperationException("section D");
	}

	public void display() {
		throw new UnsupportedOperationException("section D");
	}

	public int getNumberScalars() {
		throw new UnsupportedOperationException("section D");
	}

	public Scalar getNscalar(int i) {
		throw new UnsupportedOperationException("section D");
	}
}
