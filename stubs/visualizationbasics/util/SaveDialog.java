// Stand-in for the visualizationbasics library's SaveDialog: a file save chooser remembering the last folder per file kind.
package visualizationbasics.util;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import visualizationbasics.util.filter.AbstractFilter;

/**
 * Shows a save dialog for one kind of file and keeps the chosen file name, with its extension.
 */
public class SaveDialog {

	protected static String filename;

	public static int showSaveDialog(PropertiesManager pm, AbstractFilter filter, Component parent, String defaultName)
			throws IOException {
		File start = startFolder(pm, filter);
		JFileChooser chooser = new JFileChooser(start);
		chooser.setFileFilter(filter);
		if (defaultName != null) {
			chooser.setSelectedFile(new File(start, defaultName));
		}
		int result = chooser.showSaveDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
			File file = chooser.getSelectedFile();
			String name = file.getAbsolutePath();
			String ext = "." + filter.getFileExtension();
			if (!name.toLowerCase().endsWith(ext.toLowerCase())) {
				name = name + ext;
			}
			filename = name;
			File parentDir = file.getAbsoluteFile().getParentFile();
			if (pm != null && parentDir != null) {
				pm.setProperty(filter.getProperty(), parentDir.getAbsolutePath());
			}
		}
		return result;
	}

	public static String getFilename() {
		return filename;
	}

	private static File startFolder(PropertiesManager pm, AbstractFilter filter) {
		String dir = (pm != null && filter != null) ? pm.getProperty(filter.getProperty()) : null;
		if (dir != null && new File(dir).isDirectory()) {
			return new File(dir);
		}
		return new File(System.getProperty("user.dir"));
	}
}
