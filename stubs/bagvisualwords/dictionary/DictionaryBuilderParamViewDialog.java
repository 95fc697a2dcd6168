// Stand-in for the bagvisualwords library's DictionaryBuilderParamViewDialog: a modal OK/Cancel dialog around a parameters view.
package bagvisualwords.dictionary;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vispipelinebasics.interfaces.AbstractParametersView;

/**
 * Shows a parameters view; OK writes it back with finished(), Cancel just closes.
 */
public class DictionaryBuilderParamViewDialog extends JDialog {

	private DictionaryBuilderParamViewDialog(Frame parent, AbstractParametersView view) {
		super(parent, "Create Visual Words Dictionary", true);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			try {
				view.finished();
				dispose();
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(view, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	public static DictionaryBuilderParamViewDialog getInstance(Frame parent, AbstractParametersView view) {
		return new DictionaryBuilderParamViewDialog(parent, view);
	}

	/**
	 * Shows the dialog until OK or Cancel.
	 */
	public void display() {
		setVisible(true);
	}
}
