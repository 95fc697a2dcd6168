// Shell until section C is filled.
package eltetra.stress;

import graph.model.GraphModel;
import java.io.IOException;

public class ElteTraStressCurveComp {

	public void input(GraphModel model) {
		throw new UnsupportedOperationException("section C");
	}

	public void setDataFileType(int type) {
		throw new UnsupportedOperationException("section C");
	}

	public void setDataFileName(String filename) {
		throw new UnsupportedOperationException("section C");
	}

	public void execute() throws IOException {
		throw new UnsupportedOperationException("section C");
	}
}
