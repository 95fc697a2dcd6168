// Stand-in for the visualizationbasics library's AbstractFilter: a file chooser filter by extension that names its last-folder property.
package visualizationbasics.util.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter accepting directories and files with one extension.
 */
public abstract class AbstractFilter extends FileFilter {

	/**
	 * @return the PropertiesManager key under which the last folder for this kind of file is kept
	 */
	public abstract String getProperty();

	/**
	 * @return the extension without the dot, e.g. "data"
	 */
	public abstract String getFileExtension();

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + getFileExtension().toLowerCase());
	}
}
