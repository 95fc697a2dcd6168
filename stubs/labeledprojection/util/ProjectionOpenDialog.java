// Stand-in for the labeledprojection library's ProjectionOpenDialog: an open dialog offering several file filters.
package labeledprojection.util;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import visualizationbasics.util.OpenDialog;
import visualizationbasics.util.PropertiesManager;
import visualizationbasics.util.filter.AbstractFilter;

/**
 * Open dialog with several choosable filters; the chosen name is read with OpenDialog.getFilename().
 */
public class ProjectionOpenDialog extends OpenDialog {

	public static int showOpenDialogMultipleFilter(PropertiesManager pm, ArrayList<AbstractFilter> filters,
			Component parent) throws IOException {
		AbstractFilter first = (filters == null || filters.isEmpty()) ? null : filters.get(0);
		JFileChooser chooser = new JFileChooser(startFolder(pm, first));
		chooser.setAcceptAllFileFilterUsed(false);
		if (filters != null) {
			for (AbstractFilter f : filters) {
				chooser.addChoosableFileFilter(f);
			}
		}
		if (first != null) {
			chooser.setFileFilter(first);
		}
		int result = chooser.showOpenDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
			File file = chooser.getSelectedFile();
			filename = file.getAbsolutePath();
			if (first != null) {
				rememberFolder(pm, first.getProperty(), file);
			}
		}
		return result;
	}

	private static File startFolder(PropertiesManager pm, AbstractFilter filter) {
		String dir = (pm != null && filter != null) ? pm.getProperty(filter.getProperty()) : null;
		if (dir != null && new File(dir).isDirectory()) {
			return new File(dir);
		}
		return new File(System.getProperty("user.dir"));
	}

	private static void rememberFolder(PropertiesManager pm, String key, File file) {
		File parentDir = file.getAbsoluteFile().getParentFile();
		if (pm != null && key != null && parentDir != null) {
			pm.setProperty(key, parentDir.getAbsolutePath());
		}
	}
}
