// Stand-in for the visualizationbasics library's OpenDialog: a file open chooser remembering the last folder per file kind.
package visualizationbasics.util;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import visualizationbasics.util.filter.AbstractFilter;

/**
 * Shows an open dialog for one kind of file and keeps the chosen file name.
 */
public class OpenDialog {

	protected static String filename;

	public static int showOpenDialog(PropertiesManager pm, AbstractFilter filter, Component parent) throws IOException {
		return showChooser(pm, filter, parent, new JFileChooser(startFolder(pm, filter)));
	}

	/**
	 * Shows the chooser with the filter selected; on approval keeps the file name and stores its
	 * folder in pm under the filter's property.
	 */
	protected static int showChooser(PropertiesManager pm, AbstractFilter filter, Component parent, JFileChooser chooser) {
		chooser.setFileFilter(filter);
		int result = chooser.showOpenDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			filename = file.getAbsolutePath();
			rememberFolder(pm, filter.getProperty(), file);
		}
		return result;
	}

	public static String getFilename() {
		return filename;
	}

	/**
	 * The folder stored in pm under the filter's property, or the working directory.
	 */
	protected static File startFolder(PropertiesManager pm, AbstractFilter filter) {
		String dir = pm.getProperty(filter.getProperty());
		if (dir != null && new File(dir).isDirectory()) {
			return new File(dir);
		}
		return new File(System.getProperty("user.dir"));
	}

	/**
	 * Stores the parent folder of the file in pm under the given key.
	 */
	protected static void rememberFolder(PropertiesManager pm, String key, File file) {
		pm.setProperty(key, file.getAbsoluteFile().getParentFile().getAbsolutePath());
	}
}
