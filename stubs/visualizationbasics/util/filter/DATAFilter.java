// Stand-in for the visualizationbasics library's DATAFilter: file filter for *.data files.
package visualizationbasics.util.filter;

/**
 * Filter for Multidimensional data file (*.data).
 */
public class DATAFilter extends AbstractFilter {

	@Override
	public String getDescription() {
		return "Multidimensional data file (*.data)";
	}

	@Override
	public String getProperty() {
		return "DATA.DIR";
	}

	@Override
	public String getFileExtension() {
		return "data";
	}
}
