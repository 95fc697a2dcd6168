// Stand-in for the visualizationbasics library's ColorScalePanel: a panel painting a colour table as a horizontal scale.
package visualizationbasics.color;

import java.awt.Graphics;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Paints the colour table left (0) to right (1) over the panel width.
 */
public class ColorScalePanel extends JPanel {

	private ColorTable colorTable;

	/**
	 * The parent dialog is not used.
	 */
	public ColorScalePanel(JDialog parent) {
	}

	public void setColorTable(ColorTable table) {
		this.colorTable = table;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();
		for (int x = 0; x < w; x++) {
			float value = (float) x / (w - 1);
			g.setColor(colorTable.getColor(value));
			g.drawLine(x, 0, x, h - 1);
		}
	}
}
