// Stand-in for the visualizationbasics library's ColorTable: maps values in 0..1 to a blue-cyan-green-yellow-red gradient.
package visualizationbasics.color;

import java.awt.Color;

/**
 * Linear colour gradient blue (0), cyan, green, yellow, red (1).
 */
public class ColorTable {

	private static final Color[] STOPS = { Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

	public Color getColor(float value) {
		if (value < 0f) {
			value = 0f;
		} else if (value > 1f) {
			value = 1f;
		}
		float pos = value * (STOPS.length - 1);
		int i = Math.min((int) pos, STOPS.length - 2);
		float t = pos - i;
		Color a = STOPS[i];
		Color b = STOPS[i + 1];
		return new Color(mix(a.getRed(), b.getRed(), t), mix(a.getGreen(), b.getGreen(), t),
				mix(a.getBlue(), b.getBlue(), t));
	}

	private static int mix(int a, int b, float t) {
		return Math.round(a + (b - a) * t);
	}
}
