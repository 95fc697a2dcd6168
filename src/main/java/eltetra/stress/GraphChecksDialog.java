// Shell until section C is filled.
package eltetra.stress;

import java.awt.Frame;
import java.io.IOException;

public class GraphChecksDialog {

	public static GraphChecksDialog getInstance(Frame parent) {
		throw new UnsupportedOperationException("section C");
	}

	public void display(ElteTraStressCurveComp comp) throws IOException {
		throw new UnsupportedOperationException("section C");
	}
}
