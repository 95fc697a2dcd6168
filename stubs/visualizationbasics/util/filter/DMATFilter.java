// Stand-in for the visualizationbasics library's DMATFilter: file filter for *.dmat files.
package visualizationbasics.util.filter;

/**
 * Filter for Distance matrix file (*.dmat).
 */
public class DMATFilter extends AbstractFilter {

	@Override
	public String getDescription() {
		return "Distance matrix file (*.dmat)";
	}

	@Override
	public String getProperty() {
		return "DMAT.DIR";
	}

	@Override
	public String getFileExtension() {
		return "dmat";
	}
}
