// Stand-in for the visualizationbasics library's PNGFilter: file filter for *.png files.
package visualizationbasics.util.filter;

/**
 * Filter for PNG image file (*.png).
 */
public class PNGFilter extends AbstractFilter {

	public PNGFilter() {
		super("PNG image file (*.png)", "PNG.DIR", "png");
	}
}
