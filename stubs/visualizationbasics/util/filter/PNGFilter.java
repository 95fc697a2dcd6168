// Stand-in for the visualizationbasics library's PNGFilter: file filter for *.png files.
package visualizationbasics.util.filter;

/**
 * Filter for PNG image file (*.png).
 */
public class PNGFilter extends AbstractFilter {

	@Override
	public String getDescription() {
		return "PNG image file (*.png)";
	}

	@Override
	public String getProperty() {
		return "PNG.DIR";
	}

	@Override
	public String getFileExtension() {
		return "png";
	}
}
