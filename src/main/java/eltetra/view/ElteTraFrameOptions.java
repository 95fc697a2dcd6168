// Shell until section B is filled.
package eltetra.view;

public class ElteTraFrameOptions {

	public static ElteTraFrameOptions getInstance(ElteTraFrame frame) {
		throw new UnsupportedOperationException("section B");
	}

	public void display(ElteTraFrame frame) {
		throw new UnsupportedOperationException("section B");
	}
}
