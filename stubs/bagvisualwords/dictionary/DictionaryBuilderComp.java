// Shell until section E is filled.
package bagvisualwords.dictionary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;
import matrix.AbstractMatrix;

public class DictionaryBuilderComp {

	public String getInputDirectory() {
		throw new UnsupportedOperationException("section E");
	}

	public String getOutputDictionary() {
		throw new UnsupportedOperationException("section E");
	}

	public void input(TreeMap<String, ArrayList<AbstractMatrix>> classes) {
		throw new UnsupportedOperationException("section E");
	}

	public void execute() throws IOException {
		throw new UnsupportedOperationException("section E");
	}

	public AbstractMatrix output() {
		throw new UnsupportedOperationException("section E");
	}
}
