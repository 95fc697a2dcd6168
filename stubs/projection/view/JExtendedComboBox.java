// Stand-in for the projection library's JExtendedComboBox: here a plain combo box over a model.
package projection.view;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Combo box built from a model; the popup width is left to Swing.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class JExtendedComboBox extends JComboBox {

	public JExtendedComboBox(ComboBoxModel model) {
		super(model);
	}
}
