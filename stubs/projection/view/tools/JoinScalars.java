// Stand-in for the projection library's JoinScalars dialog: joins two scalars into one that numbers their value pairs.
package projection.view.tools;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

/**
 * Asks for two scalars and adds their join to the model.
 */
public class JoinScalars {

	private final Frame parent;

	private JoinScalars(Frame parent) {
		this.parent = parent;
	}

	public static JoinScalars getInstance(Frame parent) {
		return new JoinScalars(parent);
	}

	/**
	 * Adds a scalar "a+b" whose value numbers each distinct (a, b) pair, 0, 1, 2, ... in the
	 * order the pairs first appear over the instances.
	 *
	 * @return the new scalar, or null on Cancel
	 */
	public Scalar display(ProjectionModel model) {
		Scalar[] scalars = model.getScalars().toArray(new Scalar[0]);
		JComboBox<Scalar> first = new JComboBox<Scalar>(scalars);
		JComboBox<Scalar> second = new JComboBox<Scalar>(scalars);
		JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
		panel.add(new JLabel("First scalar:"));
		panel.add(first);
		panel.add(new JLabel("Second scalar:"));
		panel.add(second);
		if (JOptionPane.showConfirmDialog(parent, panel, "Join Scalars",
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return null;
		}
		Scalar a = (Scalar) first.getSelectedItem();
		Scalar b = (Scalar) second.getSelectedItem();
		Scalar joined = model.addScalar(a.getName() + "+" + b.getName());
		HashMap<List<Float>, Integer> pairs = new HashMap<List<Float>, Integer>();
		for (AbstractInstance ai : model.getInstances()) {
			ProjectionInstance pi = (ProjectionInstance) ai;
			List<Float> pair = List.of(pi.getScalarValue(a), pi.getScalarValue(b));
			pairs.putIfAbsent(pair, pairs.size());
			pi.setScalarValue(joined, pairs.get(pair));
		}
		return joined;
	}
}
