/*
 * Tests the visual words dictionary menu item. create opens a window, fills the three fields of
 * the dialog the item shows, and returns the message shown afterwards.
 */
package eltetra.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eltetra.GuiTestSupport;

import matrix.AbstractMatrix;
import matrix.MatrixFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DictionaryTest extends GuiTestSupport {

	@TempDir
	Path dir;

	/** Runs the menu item with the three fields filled and returns the final message. */
	private Object create(String zip, String out) throws Exception {
		open("data/karate.xml");
		clickLater(menuItem("Create Visual Words Dictionary"));
		JTextField first = waitFor(JTextField.class);
		// The fields are taken in component order within the window of the first one found: image
		// zip, output file, then the value 3.
		List<JTextField> fields = find(SwingUtilities.getWindowAncestor(first), JTextField.class);
		onEdt(() -> {
			fields.get(0).setText(zip);
			fields.get(1).setText(out);
			fields.get(2).setText("3");
			return null;
		});
		pressButton("OK");
		// Pressing OK closes the input dialog, and the message pane that follows reports the
		// result.
		return answer(JOptionPane.OK_OPTION);
	}

	@Test
	void createsDictionaryPerClass() throws Exception {
		String out = dir.resolve("dict.data").toString();
		assertEquals("Dictionary generated.", create(new File("data/karate-images.zip").getAbsolutePath(), out));
		AbstractMatrix dict = MatrixFactory.getInstance(out);
		TreeSet<Float> classes = new TreeSet<Float>();
		for (int i = 0; i < dict.getRowCount(); i++) {
			classes.add(classValue(out, i));
		}
		// The written dictionary has 6 rows, and their class values are only 0 and 1.
		assertEquals(6, dict.getRowCount());
		assertEquals("[0.0, 1.0]", classes.toString());
	}

	@Test
	void noRowsGivesError() throws Exception {
		// Files in tempDir under the working directory are deleted first, so files left from
		// another run cannot supply rows.
		File[] old = new File(System.getProperty("user.dir"), "tempDir").listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		File zip = dir.resolve("i.zip").toFile();
		// A zip with one empty entry whose name matches no instance label, so no rows can be
		// produced.
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
			out.putNextEntry(new ZipEntry("other.jpg"));
		}
		assertEquals("Error creating dictionary.", create(zip.getPath(), dir.resolve("d.data").toString()));
	}
}
