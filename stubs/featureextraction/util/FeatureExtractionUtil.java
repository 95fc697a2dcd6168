// Stand-in for the featureextraction library's FeatureExtractionUtil: extracts named images from a zip and writes their block colour features.
package featureextraction.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import matrix.AbstractMatrix;

import visualizationbasics.util.PropertiesManager;

/**
 * Extracts images from a zip file and writes simple colour features for them.
 */
public class FeatureExtractionUtil {

	private static final int BLOCK = 16;

	/**
	 * Extracts the entries of those names into the pm's UNZIP.DIR.
	 * With features, writes beside each image a .data matrix (its name with "jpg" replaced by "data").
	 */
	public static void unzipSpecificFiles(PropertiesManager pm, String zip, ArrayList<String> names, boolean features) throws IOException {
		if (zip == null || !new File(zip).isFile()) {
			throw new IOException("Image zip file not found: " + zip);
		}
		File dir = new File(pm.getProperty("UNZIP.DIR"));
		dir.mkdirs();
		try (ZipFile zf = new ZipFile(zip)) {
			for (String name : names) {
				ZipEntry entry = zf.getEntry(name);
				if (entry != null) {
					File image = new File(dir, name);
					Files.copy(zf.getInputStream(entry), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
					if (features) {
						blockFeatures(image, name).save(new File(dir, name.replace("jpg", "data")).getPath());
					}
				}
			}
		}
	}

	/**
	 * One row per 16x16 block of the image (edge blocks clipped): the block's mean red, green and blue.
	 */
	private static AbstractMatrix blockFeatures(File file, String name) throws IOException {
		BufferedImage image = ImageIO.read(file);
		AbstractMatrix matrix = new AbstractMatrix();
		matrix.setAttributes(new ArrayList<String>(Arrays.asList("r", "g", "b")));
		for (int y = 0; y < image.getHeight(); y += BLOCK) {
			for (int x = 0; x < image.getWidth(); x += BLOCK) {
				float[] sum = new float[3];
				int count = 0;
				for (int j = y; j < Math.min(y + BLOCK, image.getHeight()); j++) {
					for (int i = x; i < Math.min(x + BLOCK, image.getWidth()); i++) {
						int rgb = image.getRGB(i, j);
						sum[0] += (rgb >> 16) & 0xff;
						sum[1] += (rgb >> 8) & 0xff;
						sum[2] += rgb & 0xff;
						count++;
					}
				}
				for (int k = 0; k < 3; k++) {
					sum[k] /= count;
				}
				matrix.addRow(name + "_" + (y / BLOCK) + "_" + (x / BLOCK), sum, 0);
			}
		}
		return matrix;
	}
}
