// Stand-in for the labeledprojection library's ProjectionOpenDialog: an open dialog offering several file filters.
package labeledprojection.util;

import java.awt.Component;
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
		AbstractFilter first = filters.get(0);
		JFileChooser chooser = new JFileChooser(startFolder(pm, first));
		chooser.setAcceptAllFileFilterUsed(false);
		for (AbstractFilter f : filters) {
			chooser.addChoosableFileFilter(f);
		}
		return showChooser(pm, first, parent, chooser);
	}
}
