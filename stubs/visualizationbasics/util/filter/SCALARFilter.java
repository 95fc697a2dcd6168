// Stand-in for the visualizationbasics library's SCALARFilter: file filter for *.scalar files.
package visualizationbasics.util.filter;

/**
 * Filter for Scalar file (*.scalar).
 */
public class SCALARFilter extends AbstractFilter {

	public SCALARFilter() {
		super("Scalar file (*.scalar)", "SCALAR.DIR", "scalar");
	}
}
