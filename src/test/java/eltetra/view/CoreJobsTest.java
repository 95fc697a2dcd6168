/*
 * End-to-end tests of the main window on the karate graph. Each test opens a window through open
 * or start, acts through buttons, menus or dispatched events, and checks the model, the status
 * label or painted pixels. instance looks instances up by id, and clickOn and differingPixels
 * support the mouse and painting checks.
 */
package eltetra.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eltetra.GuiTestSupport;
import eltetra.Main;
import eltetra.model.ElteTraInstance;
import eltetra.model.ElteTraModel;
import eltetra.util.GephiUtils;

import matrix.AbstractMatrix;
import matrix.MatrixFactory;

import projection.model.Scalar;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.gephi.graph.api.Graph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import visualizationbasics.model.AbstractInstance;

class CoreJobsTest extends GuiTestSupport {

	@TempDir
	Path dir;

	/**
	 * Searches by id rather than by index, so it returns null once that instance is deleted, as
	 * cleanAndDeleteSelection checks.
	 */
	private ElteTraInstance instance(int id) {
		for (AbstractInstance ai : model().getInstances()) {
			if (ai.getId() == id) {
				return (ElteTraInstance) ai;
			}
		}
		return null;
	}

	/**
	 * Sends press, release and click at the instance's truncated coordinates, the full sequence a
	 * real click produces.
	 */
	private void clickOn(ElteTraInstance i, int button, int modifiers) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, (int) i.getX(), (int) i.getY(), button, modifiers);
		mouse(MouseEvent.MOUSE_RELEASED, (int) i.getX(), (int) i.getY(), button, modifiers);
		mouse(MouseEvent.MOUSE_CLICKED, (int) i.getX(), (int) i.getY(), button, modifiers);
	}

	/**
	 * Both images come from paintView, so they share the 600x600 size.
	 */
	private static int differingPixels(BufferedImage a, BufferedImage b) {
		int n = 0;
		for (int x = 0; x < a.getWidth(); x++) {
			for (int y = 0; y < a.getHeight(); y++) {
				n += (a.getRGB(x, y) != b.getRGB(x, y)) ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Runs the start with those model files, titling each window after its file, and returns the
	 * windows it opened; frame is the last.
	 */
	private List<ElteTraFrame> start(String... files) throws Exception {
		List<Frame> before = Arrays.asList(Frame.getFrames());
		// Main.main runs off the test thread because it shows a modal title prompt for each file.
		// The loop below types the file name into each prompt and confirms it.
		Thread start = new Thread(() -> {
			try {
				Main.main(files);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
		start.start();
		for (String file : files) {
			JTextField title = waitFor(JTextField.class);
			onEdt(() -> {
				title.setText(file);
				return null;
			});
			answer(JOptionPane.OK_OPTION);
		}
		// Waits at most 15 s for the start to finish before collecting the new windows.
		start.join(15000);
		return framesSince(before);
	}

	@Test
	void startTitlesTheWindowAndShowsTheGraph() throws Exception {
		start("data/karate.xml");
		assertEquals("data/karate.xml", frame.getTitle());
		assertEquals(34, model().getInstances().size());
		assertEquals("cdata", frame.getCurrentScalar().getName());
		assertEquals("karate", frame.getCurrentConnectivity().getName());
		assertEquals(78, frame.getCurrentConnectivity().getEdges().size());
		BufferedImage image = paintView();
		// Pixel (1, 300) serves as background. The pixel under instance 1 must differ from it,
		// which shows the graph was drawn.
		assertNotEquals(image.getRGB(1, 300), image.getRGB((int) instance(1).getX(), (int) instance(1).getY()));
	}

	@Test
	void savedModelOpensAgainAndMalformedFileKeepsTheModel() throws Exception {
		open("data/karate.xml");
		File saved = dir.resolve("saved.xml").toFile();
		// clickLater is used because the save button opens a modal file chooser, which chooseFile
		// then answers.
		clickLater(frame.saveButton);
		chooseFile(saved);
		idle();
		File bad = dir.resolve("bad.xml").toFile();
		// The reader cannot load this file. The error message must name the file, and the current
		// model must remain the same object.
		Files.writeString(bad.toPath(), "<graph><instance id=\"x\"/></graph>");
		ElteTraModel before = model();
		clickLater(frame.fileOpen);
		chooseFile(bad);
		assertTrue(answer(JOptionPane.OK_OPTION).toString().contains("bad.xml"));
		assertSame(before, model());

		clickLater(frame.openButton);
		chooseFile(saved);
		idle();
		ElteTraModel reopened = model();
		assertNotEquals(before, reopened);
		assertEquals(34, reopened.getInstances().size());
		ElteTraInstance first = (ElteTraInstance) reopened.getInstances().get(0);
		assertEquals("img01.jpg", first.getLabel());
		assertTrue(first.isValid());
		assertEquals(1, ((ElteTraInstance) reopened.getInstances().get(33)).getScalarValue(reopened.getScalarByName("cdata")), 0);
		assertEquals(78, reopened.getConnectivities().get(1).getEdges().size());
		// The image collection path reads back as absolute.
		assertEquals(new File("data/karate-images.zip").getAbsolutePath(), reopened.getImageCollection().getFilename());
	}

	@Test
	void exportsPngAndTwoDimensionalPoints() throws Exception {
		open("data/karate.xml");
		File png = dir.resolve("view.png").toFile();
		clickLater(frame.fileExportToPng);
		chooseFile(png);
		idle();
		assertNotNull(ImageIO.read(png));
		File points = dir.resolve("points").toFile();
		clickLater(frame.fileExportToProjection);
		chooseFile(points);
		idle();
		// The export adds ".data" to the chosen name.
		AbstractMatrix matrix = MatrixFactory.getInstance(points.getPath() + ".data");
		assertEquals(34, matrix.getRowCount());
		assertEquals(2, matrix.getDimensions());
		// Row 33 holds instance id 34, and its class value is its cdata value, 1.
		assertEquals(instance(34).getX(), matrix.getRow(33)[0], 0.001);
		assertEquals(1, classValue(points.getPath() + ".data", 33), 0);
	}

	@Test
	void exportedScalarsImportIntoAnotherModel() throws Exception {
		open("data/karate.xml");
		File scalars = dir.resolve("s.scalar").toFile();
		clickLater(frame.exportScalarsOption);
		chooseFile(scalars);
		idle();
		open("data/karate.xml");
		// cdata is removed in a fresh window, so the import has to create it again from the file.
		onEdt(() -> {
			model().removeScalar(model().getScalarByName("cdata"));
			return null;
		});
		clickLater(frame.importScalarsOption);
		chooseFile(scalars);
		// The pause gives the import time to finish before idle flushes the event queue.
		Thread.sleep(500);
		idle();
		Scalar cdata = model().getScalarByName("cdata");
		assertEquals(1, instance(34).getScalarValue(cdata), 0);
		// The second row has a non-numeric value, so nothing from this file may be applied: no
		// "half" scalar, and instance 1 keeps cdata 0.
		Files.writeString(scalars.toPath(), "id;half\n1;1\n2;x\n");
		clickLater(frame.importScalarsOption);
		chooseFile(scalars);
		Thread.sleep(500);
		idle();
		assertNull(model().getScalarByName("half"));
		assertEquals(0, instance(1).getScalarValue(cdata), 0);
	}

	@Test
	void cleanAndDeleteSelection() throws Exception {
		open("data/karate.xml");
		model().setSelectedInstance(instance(1));
		// click, not clickLater, because these actions open no dialog and their effect shows as
		// soon as it returns.
		click(frame.editClean);
		assertFalse(model().hasSelectedInstances());
		model().setSelectedInstance(instance(3));
		click(frame.editDelete);
		assertEquals(33, model().getInstances().size());
		assertNull(instance(3));
	}

	@Test
	void memoryCheckShowsMemory() throws Exception {
		open("data/karate.xml");
		clickLater(frame.memoryCheckMenuItem);
		assertTrue(answer(JOptionPane.OK_OPTION).toString().contains("Max memory"));
	}

	@Test
	void zoomFindAndForceLayout() throws Exception {
		open("data/karate.xml");
		float x = instance(1).getX();
		click(frame.zoomInButton);
		// Zooming in scales x by 1.1, and zooming out brings it back to within 0.01.
		assertEquals(x * 1.1f, instance(1).getX(), 0.01);
		click(frame.zoomOutButton);
		assertEquals(x, instance(1).getX(), 0.01);

		JTextField find = find(frame.getContentPane(), JTextField.class).get(0);
		onEdt(() -> {
			// Surrounding spaces, upper case and a bracket class still select exactly img05.jpg.
			find.setText(" IMG0[5] ");
			find.dispatchEvent(new KeyEvent(find, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		assertEquals(1, model().getSelectedInstances().size());
		assertEquals("img05.jpg", model().getSelectedInstances().get(0).toString());

		// The button toggles the layout and its tooltip, and the layout runs for about 500 ms
		// between the two clicks.
		click(frame.runForceButton);
		assertEquals("Stop Force Directed Layout", frame.runForceButton.getToolTipText());
		Thread.sleep(500);
		click(frame.runForceButton);
		assertEquals("Run Force Directed Layout", frame.runForceButton.getToolTipText());
		idle();
		float moved = instance(1).getX();
		// After the stop, instance 1 must have moved more than 0.5 and must then stay put for 200
		// ms, so no layout step runs after the stop.
		assertNotEquals(x, moved, 0.5);
		Thread.sleep(200);
		assertEquals(moved, instance(1).getX(), 0);
	}

	@Test
	void combosRecolourRemoveScalarsAndSwitchEdges() throws Exception {
		open("data/karate.xml");
		BufferedImage coloured = paintView();
		onEdt(() -> {
			// Index 0 is the "..." scalar, and choosing it changes the node colours.
			frame.scalarCombo.setSelectedIndex(0);
			return null;
		});
		assertEquals("...", model().getSelectedScalar().getName());
		assertTrue(differingPixels(coloured, paintView()) > 0);
		// a left double click as X11 delivers it, two clicks of count 1: on "..." first, then on cdata
		onEdt(() -> {
			long now = System.currentTimeMillis();
			for (int i = 0; i < 4; i++) {
				frame.scalarCombo.setSelectedIndex(i / 2);
				frame.scalarCombo.dispatchEvent(new MouseEvent(frame.scalarCombo, MouseEvent.MOUSE_CLICKED, now + 100 * i,
						0, 1, 1, 1, false, MouseEvent.BUTTON1));
			}
			return null;
		});
		// The double click on cdata removed it, leaving only "..." as the current scalar.
		assertEquals(1, model().getScalars().size());
		assertEquals("...", frame.getCurrentScalar().getName());

		onEdt(() -> {
			// Index 0 of the edge combo likewise selects the "..." connectivity.
			frame.edgeCombo.setSelectedIndex(0);
			return null;
		});
		assertEquals("...", model().getSelectedConnectivity().getName());
	}

	@Test
	void mouseHoversSelectsTogglesDragsAndClears() throws Exception {
		open("data/karate.xml");
		ElteTraInstance a = instance(1), b = instance(10);
		BufferedImage plain = paintView();
		// Hovering changes the picture without any click.
		mouse(MouseEvent.MOUSE_MOVED, (int) a.getX(), (int) a.getY(), 0, 0);
		assertTrue(differingPixels(plain, paintView()) > 0);

		clickOn(a, MouseEvent.BUTTON1, 0);
		// One of 34 instances is 2.94%.
		assertEquals("Number of Instances in Selection: 1(2.94%)", frame.status_jLabel.getText());
		// A ctrl-click adds an instance to the selection, and a ctrl-click on a selected one
		// removes it, which leaves only b.
		clickOn(b, MouseEvent.BUTTON1, InputEvent.CTRL_DOWN_MASK);
		assertEquals(2, model().getSelectedInstances().size());
		clickOn(a, MouseEvent.BUTTON1, InputEvent.CTRL_DOWN_MASK);
		assertEquals(1, model().getSelectedInstances().size());
		assertSame(b, model().getSelectedInstances().get(0));

		// A right click clears the selection.
		clickOn(a, MouseEvent.BUTTON3, 0);
		assertFalse(model().hasSelectedInstances());
		int ax = (int) a.getX(), ay = (int) a.getY();
		// A left drag from 8 px above-left to 8 px below-right of a, started on empty space,
		// selects only a.
		mouse(MouseEvent.MOUSE_PRESSED, ax - 8, ay - 8, MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, ax + 8, ay + 8, MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_RELEASED, ax + 8, ay + 8, MouseEvent.BUTTON1, 0);
		assertEquals(1, model().getSelectedInstances().size());
		assertSame(a, model().getSelectedInstances().get(0));

		int bx = (int) b.getX(), by = (int) b.getY();
		// A right drag through the corners of a square around b selects b.
		mouse(MouseEvent.MOUSE_PRESSED, bx - 8, by - 8, MouseEvent.BUTTON3, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, bx + 8, by - 8, MouseEvent.BUTTON3, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, bx + 8, by + 8, MouseEvent.BUTTON3, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, bx - 8, by + 8, MouseEvent.BUTTON3, 0);
		mouse(MouseEvent.MOUSE_RELEASED, bx - 8, by + 8, MouseEvent.BUTTON3, 0);
		assertSame(b, model().getSelectedInstances().get(0));

		float dx = instance(2).getX() - b.getX();
		// Pressing on the selected b and dragging 40 px right moves it. Instance 2 is not selected
		// and stays, so their x gap shrinks by 40. The release reads b's new x, so it happens
		// where the drag ended.
		mouse(MouseEvent.MOUSE_PRESSED, (int) b.getX(), (int) b.getY(), MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, (int) b.getX() + 40, (int) b.getY(), MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_RELEASED, (int) b.getX(), (int) b.getY(), MouseEvent.BUTTON1, 0);
		assertEquals(dx - 40, instance(2).getX() - b.getX(), 1);
		// Press, release and click on empty background clear the selection.
		mouse(MouseEvent.MOUSE_PRESSED, 1, 300, MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 1, 300, MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_CLICKED, 1, 300, MouseEvent.BUTTON1, 0);
		assertFalse(model().hasSelectedInstances());
	}

	@Test
	void fastGreedyModularityAddsCommunities() throws Exception {
		open("data/karate.xml");
		// The menu item runs synchronously inside click, so the status and the scalar are set when
		// it returns.
		click(menuItem("FastGreedy Modularity"));
		String status = frame.status_jLabel.getText();
		// Requires a modularity from 0.3 up to below 0.5 and a single-digit community count.
		assertTrue(status.matches("Graph Modularity: 0\\.[34]\\d*\\. \\d communities found\\."), status);
		Scalar modularity = model().getSelectedScalar();
		assertEquals("Modularity", modularity.getName());
		assertSame(modularity, frame.getCurrentScalar());
		int communities = Integer.parseInt(status.replaceAll(".* (\\d) communities.*", "$1"));
		// Communities are numbered from 0, so the scalar spans 0 to count - 1.
		assertEquals(communities - 1, modularity.getMax(), 0);
		assertEquals(0, modularity.getMin(), 0);
	}

	@Test
	void selectionInOneWindowSelectsTheSameClassInTheOther() throws Exception {
		// Both windows show the same file. start leaves frame on the second window, where the
		// click happens.
		List<ElteTraFrame> frames = start("data/karate.xml", "data/karate.xml");
		ElteTraFrame first = frames.get(0), second = frames.get(1);
		clickOn(instance(1), MouseEvent.BUTTON1, 0);
		frame = first;
		// The first window now has 16 instances selected, not just the one clicked.
		assertEquals(16, model().getSelectedInstances().size());
		frame = second;
		// A right click in the second window also clears the first window's selection.
		clickOn(instance(1), MouseEvent.BUTTON3, 0);
		frame = first;
		assertFalse(model().hasSelectedInstances());
	}

	@Test
	void gephiExampleReadsTheGmlFile() {
		// The example prints to System.out, which is captured here and restored in finally even if
		// the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			GephiUtils.main(new String[]{"data/karate.gml"});
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.matches("(?s).*File Gephi Modularity: 0\\.[34].*Conn Gephi Modularity: 0\\.[34].*"), text);
		assertTrue(text.trim().endsWith("END!"));
		Graph graph = GephiUtils.importGephiGraph("data/karate.gml");
		// Removing node "1" leaves 33 nodes, and every edge of the converted connectivity must
		// index them within 0 to 32.
		graph.removeNode(graph.getNode("1"));
		for (graph.model.Edge edge : GephiUtils.toConnectivity(graph).getEdges()) {
			assertTrue(Math.min(edge.getSource(), edge.getTarget()) >= 0 && Math.max(edge.getSource(), edge.getTarget()) < 33);
		}
	}
}
