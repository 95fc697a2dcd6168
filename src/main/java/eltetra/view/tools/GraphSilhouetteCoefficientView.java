// Shell until section C is filled.
package eltetra.view.tools;

import eltetra.model.ElteTraModel;
import java.awt.Frame;
import java.io.IOException;
import projection.model.Scalar;

public class GraphSilhouetteCoefficientView {

	public static GraphSilhouetteCoefficientView getInstance(Frame parent) {
		throw new UnsupportedOperationException("section C");
	}

	public void display(ElteTraModel model, Scalar scalar) throws IOException {
		throw new UnsupportedOperationException("section C");
	}
}
