// Stand-in for the bagvisualwords library's DictionaryBuilderParamView: edits the dictionary builder's parameters.
package bagvisualwords.dictionary;

import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JTextField;

import vispipelinebasics.interfaces.AbstractParametersView;

/**
 * Text fields for the image zip, the output dictionary and the number of words.
 */
public class DictionaryBuilderParamView extends AbstractParametersView {

	private final DictionaryBuilderComp comp;
	private final JTextField zip = new JTextField(30);
	private final JTextField output = new JTextField(30);
	private final JTextField words = new JTextField(5);

	public DictionaryBuilderParamView(DictionaryBuilderComp comp) {
		this.comp = comp;
		setLayout(new GridLayout(3, 2, 5, 5));
		add(new JLabel("Image zip"));
		add(zip);
		add(new JLabel("Output dictionary"));
		add(output);
		add(new JLabel("Number of words"));
		add(words);
		reset();
	}

	@Override
	public void finished() throws IOException {
		comp.setInputDirectory(zip.getText());
		comp.setOutputDictionary(output.getText());
		comp.setNumberWords(Integer.parseInt(words.getText().trim()));
	}

	@Override
	public void reset() {
		zip.setText(comp.getInputDirectory());
		output.setText(comp.getOutputDictionary());
		words.setText(Integer.toString(comp.getNumberWords()));
	}
}
