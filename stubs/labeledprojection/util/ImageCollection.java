// Stand-in for the labeledprojection library's ImageCollection: reads images by name from a zip file.
package labeledprojection.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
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
	 * @return the image whose entry name equals name, or null when there is none
	 */
	public Image getImage(String name) throws IOException {
		try (ZipFile zip = new ZipFile(filename)) {
			ZipEntry entry = zip.getEntry(name);
			if (entry == null) {
				return null;
			}
			try (InputStream in = zip.getInputStream(entry)) {
				return ImageIO.read(in);
			}
		}
	}
}
