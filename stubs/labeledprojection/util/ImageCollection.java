// Stand-in for the labeledprojection library's ImageCollection: reads images by name from a zip file.
package labeledprojection.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * A collection of images stored in one zip file.
 */
public class ImageCollection {

	private final String filename;

	public ImageCollection(String zipFilename) {
		this.filename = zipFilename;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * @return the image whose entry name equals name or ends with "/" + name, or null when there is none
	 */
	public Image getImage(String name) throws IOException {
		try (ZipFile zip = new ZipFile(filename)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryName = entry.getName();
				if (!entry.isDirectory() && (entryName.equals(name) || entryName.endsWith("/" + name))) {
					try (InputStream in = zip.getInputStream(entry)) {
						return ImageIO.read(in);
					}
				}
			}
		}
		return null;
	}
}
