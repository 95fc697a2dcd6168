// Stand-in for the visualizationbasics library's DMATFilter: file filter for *.dmat files.
package visualizationbasics.util.filter;

/**
 * Filter for Distance matrix file (*.dmat).
 */
public class DMATFilter extends AbstractFilter {

	public DMATFilter() {
		super("Distance matrix file (*.dmat)", "DMAT.DIR", "dmat");
	}
}
