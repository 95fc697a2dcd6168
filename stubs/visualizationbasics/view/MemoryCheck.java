// Stand-in for the visualizationbasics library's MemoryCheck: shows the Java memory use in a message box.
package visualizationbasics.view;

import javax.swing.JOptionPane;

/**
 * Shows used, total and maximum memory of the running JVM.
 */
public class MemoryCheck {

	private static final long MB = 1024L * 1024L;

	public static void showMemoryCheck() {
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory();
		long used = total - rt.freeMemory();
		String text = "Used memory: " + (used / MB) + " MB\n"
				+ "Total memory: " + (total / MB) + " MB\n"
				+ "Max memory: " + (rt.maxMemory() / MB) + " MB";
		JOptionPane.showMessageDialog(null, text, "Memory Check", JOptionPane.INFORMATION_MESSAGE);
	}
}
