/*
 * A left-aligned panel with a labelled 40-column field for the source file name; getSourceValue
 * returns the text as typed, which may be empty.
 */
package eltetra.view;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Report tab: the data file the graph came from, which the stress curve and the save-class
 * dialog read.
 */
public class ElteTraReportView extends JPanel {

	private JTextField sourceTextField = new JTextField(40);

	public ElteTraReportView() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel("Source"));
		add(sourceTextField);
	}

	public String getSourceValue() {
		return sourceTextField.getText();
	}
}
