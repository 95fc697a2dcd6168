/*
 * Checks the Tool Options dialog and what its settings do to the frame. ok() opens the dialog from
 * the menu, makes the changes on the event thread and presses OK. The tests then read the frame's
 * settings back, or look at their visible effect: a rendered image, a painted hover image, a drag
 * that must not move a point. The first test also reopens the dialog from the toolbar to see that
 * it shows the applied values and that Cancel leaves them unchanged.
 */
package eltetra.view;

import static org.junit.jupiter.api.Assertions.*;

import eltetra.GuiTestSupport;
import eltetra.model.ElteTraInstance;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class ToolOptionsTest extends GuiTestSupport {

	/**
	 * Waits for the check box whose text is exactly this.
	 */
	private static JCheckBox box(String text) throws Exception {
		return waitFor(JCheckBox.class, b -> text.equals(b.getText()));
	}

	/** The dialog's combo that holds that item. */
	@SuppressWarnings("rawtypes")
	private static JComboBox combo(String item) throws Exception {
		// Finds the combo box whose model contains the item. Every combo box checked must use a
		// DefaultComboBoxModel, because the predicate casts to it.
		return waitFor(JComboBox.class, c -> ((DefaultComboBoxModel) c.getModel()).getIndexOf(item) >= 0);
	}

	/**
	 * Like Runnable, but it may throw, so assertions and checked exceptions inside a change reach
	 * the test.
	 */
	interface Change {
		void run() throws Exception;
	}

	/** Opens Tool > Tool Options, makes the change on the event thread and presses OK. */
	private void ok(Change change) throws Exception {
		// Waiting for the Bold box makes sure the dialog is showing before the change runs.
		clickLater(menuItem("Tool Options"));
		box("Bold");
		onEdt(() -> {
			change.run();
			return null;
		});
		pressButton("OK");
		idle();
	}

	private ElteTraInstance first() {
		return (ElteTraInstance) model().getInstances().get(0);
	}

	/**
	 * Renders the model into a fresh 500 by 500 RGB image without high quality, independent of the
	 * view's own painting.
	 */
	private BufferedImage render() {
		BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		model().draw(image, false);
		return image;
	}

	@Test
	void menuAndToolbarOpenTheDialogOkAppliesCancelKeeps() throws Exception {
		open("data/karate.xml");
		ok(() -> {
			// These first checks pin the defaults: high quality and moving on, circle first in its
			// combo, and a White background.
			assertTrue(box("High quality render").isSelected());
			assertTrue(box("Move points").isSelected());
			assertEquals(0, combo("circle").getSelectedIndex());
			assertEquals("White", combo("White").getSelectedItem());
			box("High quality render").setSelected(false);
			combo("circle").setSelectedIndex(1);
			box("Draw frame").setSelected(true);
			waitFor(JSpinner.class).setValue(20);
			box("Bold").setSelected(true);
			combo("White").setSelectedItem("Black");
		});
		assertFalse(frame.isHighQualityRender());
		assertEquals(1, frame.getDrawAs());
		assertTrue(frame.isDrawFrame());
		assertEquals(20, frame.getLabelSize());
		assertTrue(frame.getLabelBold());
		// The chosen background goes both to the view and to its first child component.
		assertEquals(Color.BLACK, frame.getView().getBackground());
		assertEquals(Color.BLACK, frame.getView().getComponent(0).getBackground());

		// Reopened from the toolbar, the dialog must show the values applied above.
		clickLater(frame.toolButton);
		assertFalse(box("High quality render").isSelected());
		assertEquals(1, combo("circle").getSelectedIndex());
		assertEquals(20, waitFor(JSpinner.class).getValue());
		assertEquals("Black", combo("White").getSelectedItem());
		onEdt(() -> {
			box("Bold").setSelected(false);
			combo("circle").setSelectedIndex(0);
			return null;
		});
		// The edits made before Cancel must be dropped: drawAs stays 1 and bold stays on.
		pressButton("Cancel");
		idle();
		assertEquals(1, frame.getDrawAs());
		assertTrue(frame.getLabelBold());
	}

	@Test
	void squareAndFrameChangeTheDrawnDot() throws Exception {
		open("data/karate.xml");
		int x = (int) first().getX(), y = (int) first().getY();
		BufferedImage circle = render();
		ok(() -> {
			combo("circle").setSelectedItem("square");
			box("Draw frame").setSelected(true);
		});
		BufferedImage square = render();
		int dark = Color.DARK_GRAY.getRGB();
		// The pixel 4 to the left and 4 above the centre differs between the two shapes.
		assertNotEquals(circle.getRGB(x - 4, y - 4), square.getRGB(x - 4, y - 4));
		// The pixel 5 to the right of the centre is dark gray only in the square with a frame.
		assertNotEquals(dark, circle.getRGB(x + 5, y));
		assertEquals(dark, square.getRGB(x + 5, y));
	}

	@Test
	void imageHoverShowsTheInstanceImage() throws Exception {
		open("data/karate.xml");
		// Switching the label combo to image turns instance images on and text labels off.
		ok(() -> combo("label").getModel().setSelectedItem("image"));
		assertTrue(frame.isShowInstanceImage());
		assertFalse(frame.isShowInstanceLabel());
		// The expected picture is the first instance's img01.jpg, scaled to 100 by 100 and drawn
		// at the origin.
		BufferedImage expected = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		try (ZipFile zip = new ZipFile("data/karate-images.zip")) {
			Image image = ImageIO.read(zip.getInputStream(zip.getEntry("img01.jpg")));
			expected.getGraphics().drawImage(image.getScaledInstance(100, 100, 0), 0, 0, null);
		}
		int x = (int) first().getX(), y = (int) first().getY();
		mouse(MouseEvent.MOUSE_MOVED, x, y, 0, 0);
		BufferedImage painted = paintView();
		// Samples 12 pixels, at i = 0, 9, …, 99, along the anti-diagonal. The painted image must
		// have its top-left corner at the hovered point.
		for (int i = 0; i < 100; i += 9) {
			assertEquals(expected.getRGB(i, 99 - i), painted.getRGB(x + i, y + 99 - i), "pixel " + i);
		}
	}

	@Test
	void moveOffKeepsADraggedDotInPlace() throws Exception {
		open("data/karate.xml");
		ok(() -> box("Move points").setSelected(false));
		assertFalse(frame.isMoveInstances());
		// Turning moving off in the dialog also unchecks the frame's move toggle button.
		assertFalse(frame.getMoveInstancesToggleButton().isSelected());
		// The float x is kept so the check after the drag is exact.
		float x0 = first().getX();
		int x = (int) first().getX(), y = (int) first().getY();
		onEdt(() -> {
			// The dot is selected first, so the drag would move it if moving were on.
			model().setSelectedInstance(first());
			return null;
		});
		mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		// A 30-pixel drag to the right while button 1 is held.
		mouse(MouseEvent.MOUSE_DRAGGED, x + 30, y, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, x + 30, y, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(x0, first().getX());
	}
}
