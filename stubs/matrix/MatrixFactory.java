// Stand-in for the matrix library's MatrixFactory: loads a dense .data matrix from a file.
package matrix;

import java.io.File;
import java.io.IOException;

/**
 * Creates matrices from files.
 */
public class MatrixFactory {

	/**
	 * @return the loaded matrix, or null when the file does not exist
	 */
	public static AbstractMatrix getInstance(String filename) throws IOException {
		if (!new File(filename).exists()) {
			return null;
		}
		AbstractMatrix matrix = new AbstractMatrix();
		matrix.load(filename);
		return matrix;
	}
}
