// Stand-in for the visualizationbasics library's MessageDialog: a small non-modal dialog showing a message while work runs.
package visualizationbasics.view;

import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Non-modal dialog with one line of text; close() disposes it from any thread.
 */
public class MessageDialog extends JDialog {

	private MessageDialog(Window owner, String text) {
		super(owner, "Message", ModalityType.MODELESS);
		JLabel label = new JLabel(text);
		label.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		getContentPane().add(label);
		pack();
	}

	public static MessageDialog show(Component parent, String text) {
		Window owner = (Window) SwingUtilities.getRoot(parent);
		MessageDialog dialog = new MessageDialog(owner, text);
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		return dialog;
	}

	public void close() {
		SwingUtilities.invokeLater(this::dispose);
	}
}
