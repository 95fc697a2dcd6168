// Stand-in for the projection library's XMLFilter: file filter for *.xml files.
package projection.util.filter;

import visualizationbasics.util.filter.AbstractFilter;

/**
 * Filter for Projection/graph model XML file (*.xml).
 */
public class XMLFilter extends AbstractFilter {

	@Override
	public String getDescription() {
		return "Projection/graph model XML file (*.xml)";
	}

	@Override
	public String getProperty() {
		return "XML.DIR";
	}

	@Override
	public String getFileExtension() {
		return "xml";
	}
}
