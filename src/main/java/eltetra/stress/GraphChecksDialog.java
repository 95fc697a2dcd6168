/*
 * Runs the stress computation first, so an IOException from it leaves no dialog shown. It then
 * lays out the stress label, the plot and a Close button, and blocks in setVisible until the
 * dialog is closed.
 */
package eltetra.stress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog with the stress of a stress-curve run and its curve: the pairs by rising data
 * distance, the path distances as dots and the data distance as a line.
 */
public class GraphChecksDialog extends JDialog {

	private GraphChecksDialog(Frame parent) {
		super(parent, "Stress Curve", true);
	}

	public static GraphChecksDialog getInstance(Frame parent) {
		return new GraphChecksDialog(parent);
	}

	/**
	 * Runs the component and shows its result until Close.
	 */
	public void display(ElteTraStressCurveComp comp) throws IOException {
		comp.execute();
		double[][] curve = comp.getCurve();
		JPanel plot = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// Pairs are spread evenly by index, not by distance, and n is at least 1 so a
				// single pair does not divide by zero; with width 401 and five pairs, w = 400 and
				// n = 4, giving x = 0, 100, 200, 300, 400.
				int w = getWidth() - 1, h = getHeight() - 1, n = Math.max(curve.length - 1, 1);
				for (int i = 0; i < curve.length; i++) {
					int x = i * w / n;
					g.setColor(Color.BLUE);
					// Scaled values run from 0 at the bottom to 1 at the top, as y = h - value·h;
					// each dot is 3×3 centred on its point.
					g.fillRect(x - 1, (int) (h - curve[i][1] * h) - 1, 3, 3);
					if (i > 0) {
						g.setColor(Color.RED);
						g.drawLine((i - 1) * w / n, (int) (h - curve[i - 1][0] * h), x, (int) (h - curve[i][0] * h));
					}
				}
			}
		};
		plot.setBackground(Color.WHITE);
		plot.setPreferredSize(new Dimension(400, 300));
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		JPanel south = new JPanel();
		south.add(close);
		getContentPane().add(new JLabel("Stress: " + comp.getStress()), BorderLayout.NORTH);
		getContentPane().add(plot, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getParent());
		setVisible(true);
	}
}
