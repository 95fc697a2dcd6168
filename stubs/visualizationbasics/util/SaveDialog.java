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
		File start = OpenDialog.startFolder(pm, filter);
		JFileChooser chooser = new JFileChooser(start);
		chooser.setFileFilter(filter);
		chooser.setSelectedFile(new File(start, defaultName));
		int result = chooser.showSaveDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			filename = file.getAbsolutePath();
			if (!filter.accept(file)) {
				filename += "." + filter.getFileExtension();
			}
			OpenDialog.rememberFolder(pm, filter.getProperty(), file);
		}
		return result;
	}

	public static String getFilename() {
		return filename;
	}
}
