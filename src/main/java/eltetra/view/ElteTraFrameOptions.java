/*
 * Builds a modal two-column form of the frame's settings. display loads the frame's current values
 * into the controls, blocks while the dialog is shown, and writes the values back only if OK
 * closed it. The ok flag is set only by the OK button, so closing the window also changes nothing.
 */
package eltetra.view;

import eltetra.model.ElteTraInstance;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import visualizationbasics.model.AbstractInstance;

/**
 * The Tool Options dialog: shows the frame's drawing, hover and moving settings and applies
 * them to the frame on OK; Cancel changes nothing.
 */
public class ElteTraFrameOptions extends JDialog {

	/**
	 * Names and colours correspond by index; the background control's selected index picks the
	 * colour.
	 */
	private static final String[] COLOR_NAMES = {"White", "Light gray", "Black", "Yellow"};
	private static final Color[] COLORS = {Color.WHITE, Color.LIGHT_GRAY, Color.BLACK, Color.YELLOW};

	private final JCheckBox highQuality = new JCheckBox("High quality render");
	private final JComboBox<String> drawAs = new JComboBox<String>(new String[] {"circle", "square"});
	private final JCheckBox drawFrame = new JCheckBox("Draw frame");
	private final JComboBox<String> hover = new JComboBox<String>(new String[] {"label", "image"});
	private final JSpinner labelSize = new JSpinner(new SpinnerNumberModel(12, 4, 72, 1));
	private final JCheckBox bold = new JCheckBox("Bold");
	private final JCheckBox move = new JCheckBox("Move points");
	private final JComboBox<String> background = new JComboBox<String>(COLOR_NAMES);
	private boolean ok;

	private ElteTraFrameOptions(ElteTraFrame frame) {
		super(frame, "Tool Options", true);
		// Two columns: labels or empty placeholders on the left keep each control in the right
		// column, and the two buttons share the last row.
		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Cancel");
		okButton.addActionListener(e -> {
			ok = true;
			dispose();
		});
		cancelButton.addActionListener(e -> dispose());
		JComponent[] rows = {new JLabel(), highQuality, new JLabel("Draw as"), drawAs, new JLabel(), drawFrame,
			new JLabel("Show on hover"), hover, new JLabel("Label size"), labelSize, new JLabel(), bold,
			new JLabel(), move, new JLabel("Background"), background, okButton, cancelButton};
		for (JComponent c : rows) {
			panel.add(c);
		}
		add(panel);
		pack();
		setLocationRelativeTo(frame);
	}

	public static ElteTraFrameOptions getInstance(ElteTraFrame frame) {
		return new ElteTraFrameOptions(frame);
	}

	/**
	 * Shows the frame's current settings and waits; on OK applies the controls to the frame.
	 */
	public void display(ElteTraFrame frame) {
		highQuality.setSelected(frame.isHighQualityRender());
		// Combo indexes 0 and 1 match the instances' drawAs codes for circle and square.
		drawAs.setSelectedIndex(frame.getDrawAs());
		drawFrame.setSelected(frame.isDrawFrame());
		hover.setSelectedIndex(frame.isShowInstanceImage() ? 1 : 0);
		labelSize.setValue(frame.getLabelSize());
		bold.setSelected(frame.getLabelBold());
		move.setSelected(frame.isMoveInstances());
		// A background that is none of the four colours gives index -1, which leaves the combo
		// without a selection.
		background.setSelectedIndex(Arrays.asList(COLORS).indexOf(frame.getView().getBackground()));
		// The dialog is modal, so this call returns only after OK or Cancel disposes it.
		setVisible(true);
		if (!ok) {
			return;
		}
		frame.setHighQualityRender(highQuality.isSelected());
		frame.setDrawAs(drawAs.getSelectedIndex());
		frame.setDrawFrame(drawFrame.isSelected());
		boolean image = hover.getSelectedIndex() == 1;
		frame.setShowInstanceImage(image);
		// The hover mode is applied to every instance as well: image mode turns labels off and
		// images on, and label mode does the reverse.
		for (AbstractInstance ai : frame.getModel().getInstances()) {
			ElteTraInstance instance = (ElteTraInstance) ai;
			instance.setShowLabel(!image);
			instance.setShowImage(image);
		}
		frame.setLabelSize((Integer) labelSize.getValue());
		frame.setLabelBold(bold.isSelected());
		frame.setMoveInstance(move.isSelected());
		// The toolbar toggle is set to match, so it shows the same state as the setting.
		frame.getMoveInstancesToggleButton().setSelected(move.isSelected());
		frame.setViewerBackground(COLORS[background.getSelectedIndex()]);
	}
}
