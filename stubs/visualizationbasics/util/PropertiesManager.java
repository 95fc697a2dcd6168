// Stand-in for the visualizationbasics library's PropertiesManager: a properties file in the working directory, saved on every change.
package visualizationbasics.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps one java.util.Properties file per file name and saves it whenever a value is set.
 */
public class PropertiesManager {

	private static final HashMap<String, PropertiesManager> instances = new HashMap<String, PropertiesManager>();

	private final File file;
	private final Properties properties = new Properties();

	private PropertiesManager(String filename) throws IOException {
		file = new File(filename);
		if (!file.exists()) {
			file.createNewFile();
		}
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
	}

	public static PropertiesManager getInstance(String filename) throws IOException {
		PropertiesManager pm = instances.get(filename);
		if (pm == null) {
			pm = new PropertiesManager(filename);
			instances.put(filename, pm);
		}
		return pm;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException ex) {
			Logger.getLogger(PropertiesManager.class.getName()).log(Level.WARNING,
					"Could not save properties file " + file, ex);
		}
	}
}
