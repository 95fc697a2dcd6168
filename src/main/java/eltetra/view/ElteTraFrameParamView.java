/*
 * Swing panel with one text field that mirrors the component's title: reset copies the title into
 * the field, and finished writes the field's text back.
 */
package eltetra.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JTextField;

import vispipelinebasics.interfaces.AbstractParametersView;

/**
 * Parameter panel that edits the title of a ElteTraFrameComp.
 */
public class ElteTraFrameParamView extends AbstractParametersView {

	private ElteTraFrameComp comp;
	private JLabel titleLabel;
	private JTextField titleTextField;

	/**
	 * initComponents must run before reset, which writes into the text field, and comp must be set
	 * before reset too, because reset reads its title.
	 */
	public ElteTraFrameParamView(ElteTraFrameComp comp) {
		initComponents();
		this.comp = comp;
		
		reset();
	}
	
	private void initComponents() {
		titleLabel = new JLabel();
		titleTextField = new JTextField();

		setLayout(new GridBagLayout());

		titleLabel.setText("Frame Title:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(titleLabel, gridBagConstraints);

		titleTextField.setColumns(15);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		add(titleTextField, gridBagConstraints);
	}

	@Override
	public void finished() throws IOException {
		// The text is passed on as typed, empty text included.
		comp.setTitle(titleTextField.getText()); 
	}

	@Override
	public void reset() {
		titleTextField.setText(comp.getTitle()); 
	}
}
