// Stand-in for the visualizationbasics library's AbstractFilter: a file chooser filter by extension that names its last-folder property.
package visualizationbasics.util.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter accepting directories and files with one extension.
 */
public abstract class AbstractFilter extends FileFilter {

	private final String description;
	private final String property;
	private final String extension;

	public AbstractFilter(String description, String property, String extension) {
		this.description = description;
		this.property = property;
		this.extension = extension;
	}

	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * @return the PropertiesManager key under which the last folder for this kind of file is kept
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * @return the extension without the dot, e.g. "data"
	 */
	public String getFileExtension() {
		return extension;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + getFileExtension());
	}
}
