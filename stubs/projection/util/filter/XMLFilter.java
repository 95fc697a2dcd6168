// Stand-in for the projection library's XMLFilter: file filter for *.xml files.
package projection.util.filter;

import visualizationbasics.util.filter.AbstractFilter;

/**
 * Filter for Projection/graph model XML file (*.xml).
 */
public class XMLFilter extends AbstractFilter {

	public XMLFilter() {
		super("Projection/graph model XML file (*.xml)", "XML.DIR", "xml");
	}
}
