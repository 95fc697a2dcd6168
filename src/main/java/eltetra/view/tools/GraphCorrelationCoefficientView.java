// Shell until section C is filled.
package eltetra.view.tools;

import eltetra.model.ElteTraModel;
import java.awt.Frame;
import java.io.IOException;

public class GraphCorrelationCoefficientView {

	public static GraphCorrelationCoefficientView getInstance(Frame parent) {
		throw new UnsupportedOperationException("section C");
	}

	public void display(ElteTraModel model) throws IOException {
		throw new UnsupportedOperationException("section C");
	}
}
