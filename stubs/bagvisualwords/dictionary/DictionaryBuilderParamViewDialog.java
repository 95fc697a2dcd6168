// Shell until section E is filled.
package bagvisualwords.dictionary;

import java.awt.Frame;
import vispipelinebasics.interfaces.AbstractParametersView;

public class DictionaryBuilderParamViewDialog {

	public static DictionaryBuilderParamViewDialog getInstance(Frame parent, AbstractParametersView view) {
		throw new UnsupportedOperationException("section E");
	}

	public void display() {
		throw new UnsupportedOperationException("section E");
	}
}
