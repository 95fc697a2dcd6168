/*
 * Tests the labeling and clustering tools. Each test opens the karate window, starts a tool with
 * clickLater, answers its chooser and input panes, then checks the new current scalar for each
 * instance. input sets the pane's value as if typed or picked and then idles, so the tool's result
 * is in place when it returns. value reads the current scalar of the instance at a list index.
 */
package eltetra.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import eltetra.GuiTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import projection.model.ProjectionInstance;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

class LabeledProjectionToolsTest extends GuiTestSupport {

	@TempDir
	File dir;

	/** Answers the showing input pane as if the value were typed or picked, then OK. */
	private static void input(Object value) throws Exception {
		JOptionPane pane = waitFor(JOptionPane.class);
		onEdt(() -> {
			pane.setInputValue(value);
			pane.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		idle();
	}

	private ProjectionInstance inst(int index) {
		return (ProjectionInstance) model().getInstances().get(index);
	}

	private float value(int index) {
		return inst(index).getScalarValue(frame.getCurrentScalar());
	}

	@Test
	void joinScalarsNumbersThePairsInOrderOfFirstAppearance() throws Exception {
		open("data/karate.xml");
		onEdt(() -> {
			// g is 0 for even indexes and 1 for odd ones.
			Scalar g = model().addScalar("g");
			for (int i = 0; i < 34; i++) {
				inst(i).setScalarValue(g, i % 2);
			}
			return null;
		});
		clickLater(menuItem("Join Scalars"));
		// Cancel adds no scalar, leaving three, with cdata still current.
		answer(JOptionPane.CANCEL_OPTION);
		idle();
		assertEquals(3, model().getScalars().size());
		assertEquals("cdata", frame.getCurrentScalar().getName());

		clickLater(menuItem("Join Scalars"));
		List<JComboBox> combos = find(waitFor(JOptionPane.class), JComboBox.class);
		onEdt(() -> {
			// The first combo picks the entry at index 1 and the second the entry at index 2,
			// which the name checked below shows to be cdata and g.
			combos.get(0).setSelectedIndex(1);
			combos.get(1).setSelectedIndex(2);
			return null;
		});
		answer(JOptionPane.OK_OPTION);
		idle();
		assertEquals("cdata+g", frame.getCurrentScalar().getName());
		// ids 1-8 faction 0, 9 and 10 faction 1; g alternates 0, 1
		float[] expected = { 0, 1, 0, 1, 0, 1, 0, 1, 2, 3, 0, 1 };
		// Pairs are numbered as first met: (0,0) is 0 and (0,1) is 1, (1,0) at index 8 is 2 and
		// (1,1) at index 9 is 3, and indexes 10 and 11 reuse 0 and 1.
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], value(i), "instance " + (i + 1));
		}
	}

	@Test
	void kmeansButtonGroupsThePositions() throws Exception {
		open("data/karate.xml");
		onEdt(() -> {
			for (int i = 0; i < 34; i++) {
				// Instances 0 to 16 lie at x 10 to 26 and the rest at x 417 to 433, all at y 50,
				// forming two groups far apart.
				inst(i).setX(i < 17 ? 10 + i : 400 + i);
				inst(i).setY(50);
			}
			return null;
		});
		AbstractButton button = find(frame.getContentPane(), AbstractButton.class).stream()
				.filter(b -> "Group instances using Kmeans".equals(b.getToolTipText())).findFirst().get();
		clickLater(button);
		// Cancel adds no scalar.
		answer(JOptionPane.CANCEL_OPTION);
		idle();
		assertEquals(2, model().getScalars().size());

		clickLater(button);
		input("2");
		assertEquals("Kmeans k=2", frame.getCurrentScalar().getName());
		for (int i = 0; i < 34; i++) {
			if (i < 17) {
				// The cluster label itself is arbitrary. Only sameness within the first group and
				// difference from it for the rest are checked.
				assertEquals(value(0), value(i));
			} else {
				assertNotEquals(value(0), value(i));
			}
		}
	}

	@Test
	void multidimensionalClusteringGroupsTheRows() throws Exception {
		File data = new File(dir, "two.data");
		// The header is DN, 5 rows, 2 dimensions and the attribute names, followed by label;x;y
		// rows. The first two rows lie near (0, 0) and the last three near (10, 10).
		Files.writeString(data.toPath(), "DN\n5\n2\nx;y\nimg01.jpg;0;0\nimg02.jpg;0;1\nimg03.jpg;10;10\n"
				+ "img04.jpg;10;11\nimg05.jpg;11;10\n");
		open("data/karate.xml");
		clickLater(menuItem("Multidimensional Data"));
		chooseFile(data);
		input("2");
		assertEquals("Multidimensional k=2", frame.getCurrentScalar().getName());
		assertEquals(value(0), value(1));
		assertNotEquals(value(0), value(2));
		assertEquals(value(2), value(3));
		assertEquals(value(2), value(4));
	}

	@Test
	void svmIsTrainedOnTheSelectedInstancesOrAllMatched() throws Exception {
		open("data/karate.xml");
		Scalar t = onEdt(() -> {
			Scalar c = model().addScalar("t");
			inst(0).setScalarValue(c, 5);
			inst(33).setScalarValue(c, 7);
			ArrayList<AbstractInstance> sel = new ArrayList<AbstractInstance>(List.of(inst(0), inst(33)));
			model().setSelectedInstances(sel);
			return c;
		});
		clickLater(menuItem("Support Vector Machine"));
		chooseFile(new File("data/karate.data"));
		// The pane offers scalars, so the Scalar object itself is the input value.
		input(t);
		Scalar s = frame.getCurrentScalar();
		assertEquals("SVM", s.getName());
		// the others, valued 0 in t, did not train it
		assertEquals(5f, s.getMin());
		assertEquals(7f, s.getMax());
		assertEquals(5f, value(0));
		assertEquals(7f, value(33));

		// none selected: all 34 train it, and here it reproduces the factions
		onEdt(() -> {
			model().cleanSelectedInstances();
			return null;
		});
		// cdata is read before the run, since the SVM result becomes the current scalar.
		Scalar cdata = model().getScalarByName("cdata");
		clickLater(menuItem("Support Vector Machine"));
		chooseFile(new File("data/karate.data"));
		input(cdata);
		for (int i = 0; i < 34; i++) {
			assertEquals(inst(i).getScalarValue(cdata), value(i), "instance " + (i + 1));
		}
	}

	@Test
	void importScalarsReadsLabelValueLines() throws Exception {
		open("data/karate.xml");
		clickLater(menuItem("Import Scalars"));
		JFileChooser chooser = waitFor(JFileChooser.class);
		onEdt(() -> {
			// Cancelling the chooser must import nothing.
			chooser.cancelSelection();
			return null;
		});
		idle();
		File bad = new File(dir, "bad.txt");
		// The second line's value is not a number, so the whole file is rejected and the scalar
		// count stays at 2.
		Files.writeString(bad.toPath(), "img01.jpg;5\nimg34.jpg;x\n");
		clickLater(menuItem("Import Scalars"));
		chooseFile(bad);
		idle();
		assertEquals(2, model().getScalars().size());

		File file = new File(dir, "grades.txt");
		Files.writeString(file.toPath(), "img01.jpg;5\nimg34.jpg;7.5\n");
		clickLater(menuItem("Import Scalars"));
		chooseFile(file);
		idle();
		// The new scalar is named after the file without its extension.
		assertEquals("grades", frame.getCurrentScalar().getName());
		assertEquals(5f, value(0));
		assertEquals(7.5f, value(33));
	}

	@Test
	void exportDatasetZipsTheSelectedImagesByClass() throws Exception {
		open("data/karate.xml");
		onEdt(() -> {
			model().setSelectedInstances(new ArrayList<AbstractInstance>(List.of(inst(0), inst(33))));
			return null;
		});
		clickLater(menuItem("Export Dataset"));
		// The archive is written as out.zip.
		chooseFile(new File(dir, "out"));
		idle();
		TreeMap<String, byte[]> entries = new TreeMap<String, byte[]>();
		try (ZipFile zip = new ZipFile(new File(dir, "out.zip"))) {
			for (ZipEntry e : zip.stream().toList()) {
				entries.put(e.getName(), zip.getInputStream(e).readAllBytes());
			}
		}
		// Entries sit in a folder named by each instance's current scalar value as a float, here
		// cdata 0 and 1. The TreeMap sorts the names.
		assertEquals(List.of("0.0/img01.jpg", "1.0/img34.jpg"), new ArrayList<String>(entries.keySet()));
		try (ZipFile images = new ZipFile("data/karate-images.zip")) {
			// The image bytes must match the entry in the image collection exactly.
			assertArrayEquals(images.getInputStream(images.getEntry("img34.jpg")).readAllBytes(),
					entries.get("1.0/img34.jpg"));
		}
	}
}
