// Stand-in for the visualizationbasics library's SCALARFilter: file filter for *.scalar files.
package visualizationbasics.util.filter;

/**
 * Filter for Scalar file (*.scalar).
 */
public class SCALARFilter extends AbstractFilter {

	@Override
	public String getDescription() {
		return "Scalar file (*.scalar)";
	}

	@Override
	public String getProperty() {
		return "SCALAR.DIR";
	}

	@Override
	public String getFileExtension() {
		return "scalar";
	}
}
