// Shell until section E is filled.
package bagvisualwords.dictionary;

import java.io.IOException;
import vispipelinebasics.interfaces.AbstractParametersView;

public class DictionaryBuilderParamView extends AbstractParametersView {

	public DictionaryBuilderParamView(DictionaryBuilderComp comp) {
		throw new UnsupportedOperationException("section E");
	}

	@Override
	public void finished() throws IOException {
		throw new UnsupportedOperationException("section E");
	}

	@Override
	public void reset() {
		throw new UnsupportedOperationException("section E");
	}
}
