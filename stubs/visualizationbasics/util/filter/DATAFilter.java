// Stand-in for the visualizationbasics library's DATAFilter: file filter for *.data files.
package visualizationbasics.util.filter;

/**
 * Filter for Multidimensional data file (*.data).
 */
public class DATAFilter extends AbstractFilter {

	public DATAFilter() {
		super("Multidimensional data file (*.data)", "DATA.DIR", "data");
	}
}
