// Shell until section C is filled.
package eltetra.view.forms;

import eltetra.model.ElteTraModel;
import java.awt.Frame;
import projection.model.Scalar;

public class ElteTraSaveClassDialog {

	public static ElteTraSaveClassDialog getInstance(Frame parent, ElteTraModel model, String source) {
		throw new UnsupportedOperationException("section C");
	}

	public void display(Scalar scalar) {
		throw new UnsupportedOperationException("section C");
	}
}
