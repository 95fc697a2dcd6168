// Shell until section E is filled.
package featureextraction.util;

import java.io.IOException;
import java.util.ArrayList;
import visualizationbasics.util.PropertiesManager;

public class FeatureExtractionUtil {

	public static void unzipSpecificFiles(PropertiesManager pm, String zip, ArrayList<String> names, boolean features) throws IOException {
		throw new UnsupportedOperationException("section E");
	}
}
