/*
 * Opens windows the way the start does, drives Swing from the test thread, and finds and answers
 * dialogs by polling. Every Swing call goes through onEdt, which blocks until the event thread has
 * run it. Actions that open a modal dialog go through clickLater instead, and chooseFile, answer
 * or pressButton then close that dialog. framesSince sets the shared frame field that the mouse,
 * paint, menu and model helpers read, and disposeWindows clears all windows after each test.
 */
package eltetra;

import eltetra.model.ElteTraModel;
import eltetra.model.xml.XMLElteTraModelReader;
import eltetra.view.ElteTraFrame;
import eltetra.view.ElteTraFrameComp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;

/**
 * Builds windows as the start does and answers their modal dialogs from the test thread.
 */
public abstract class GuiTestSupport {

	protected ElteTraFrame frame;

	/**
	 * A window made by ElteTraFrameComp for the model in that file.
	 */
	protected void open(String filename) throws Exception {
		ElteTraModel model = new ElteTraModel();
		new XMLElteTraModelReader().read(model, filename);
		ElteTraFrameComp comp = new ElteTraFrameComp();
		comp.setTitle(filename);
		comp.input(model);
		// The snapshot is taken before execute so framesSince can tell the new window from those
		// already open.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		onEdt(() -> {
			comp.execute();
			return null;
		});
		framesSince(before);
	}

	/**
	 * The windows opened since the frames in before were listed; frame becomes the last.
	 */
	protected List<ElteTraFrame> framesSince(List<Frame> before) {
		List<ElteTraFrame> frames = new ArrayList<ElteTraFrame>();
		for (Frame f : Frame.getFrames()) {
			if (f instanceof ElteTraFrame && !before.contains(f)) {
				frames.add((ElteTraFrame) f);
				// frame is overwritten on each match, so it ends as the last new window in
				// Frame.getFrames order.
				frame = (ElteTraFrame) f;
			}
		}
		return frames;
	}

	/**
	 * Sends a mouse event of that type, position, button and modifiers to the frame's canvas.
	 */
	protected void mouse(int type, int x, int y, int button, int modifiers) throws Exception {
		ElteTraFrame.ViewPanel view = frame.getView();
		onEdt(() -> {
			// Dispatched straight to the canvas with a click count of 1 and no popup trigger, so a
			// double click has to be sent as two events.
			view.dispatchEvent(new MouseEvent(view, type, System.currentTimeMillis(), modifiers, x, y, 1,
					false, button));
			return null;
		});
	}

	/**
	 * The frame's canvas, painted into a 600x600 image.
	 */
	protected BufferedImage paintView() throws Exception {
		return onEdt(() -> {
			BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
			frame.getView().paint(image.getGraphics());
			return image;
		});
	}

	protected ElteTraModel model() {
		return (ElteTraModel) frame.getModel();
	}

	/**
	 * Any Exception thrown by call is caught on the event thread and rethrown here with its own
	 * type. invokeAndWait fails when called from the event thread itself, so these helpers must
	 * run on the test thread.
	 */
	protected static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception ex) {
				error.set(ex);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/**
	 * Clicks on the event thread and returns at once, so the test can answer a modal dialog.
	 */
	protected static void clickLater(AbstractButton button) {
		// click would block in invokeAndWait until the modal dialog the button opens is closed,
		// and only the test thread closes it, so the test would hang.
		SwingUtilities.invokeLater(button::doClick);
	}

	protected static void click(AbstractButton button) throws Exception {
		onEdt(() -> {
			button.doClick();
			return null;
		});
	}

	/**
	 * The menu item of that text anywhere in the frame's menu bar.
	 */
	protected JMenuItem menuItem(String text) {
		JMenuItem item = findMenuItem(frame.getJMenuBar(), text);
		if (item == null) {
			throw new AssertionError("no menu item " + text);
		}
		return item;
	}

	/**
	 * Searches menus and submenus depth first. The first item with exactly that text wins, so a
	 * duplicate text resolves to the item earlier in the menu bar.
	 */
	private static JMenuItem findMenuItem(MenuElement element, String text) {
		for (MenuElement sub : element.getSubElements()) {
			if (sub instanceof JMenuItem && text.equals(((JMenuItem) sub).getText())) {
				return (JMenuItem) sub;
			}
			JMenuItem found = findMenuItem(sub, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Waits up to 15 s for a showing dialog that holds a component of that type.
	 */
	protected static <T extends Component> T waitFor(Class<T> type) throws Exception {
		return waitFor(type, c -> true);
	}

	protected static <T extends Component> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
		// Polls every 50 ms, looks only at showing JDialogs, and returns the first component, in
		// find order, that passes test.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					for (T c : find(w, type)) {
						if (test.test(c)) {
							return c;
						}
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with a " + type.getSimpleName());
	}

	/**
	 * Recurses into every container and lists a parent before its children.
	 */
	protected static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Approves the file in the file chooser that the handler opened.
	 */
	protected static void chooseFile(File file) throws Exception {
		JFileChooser chooser = waitFor(JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			// Approving closes the chooser, so the waiting handler goes on with the chosen file.
			chooser.approveSelection();
			return null;
		});
	}

	/**
	 * Closes the showing option pane with that answer and returns its message.
	 */
	protected static Object answer(Object value) throws Exception {
		JOptionPane pane = waitFor(JOptionPane.class);
		onEdt(() -> {
			// Setting the value closes the pane's dialog, and the code that showed it continues
			// with that answer.
			pane.setValue(value);
			return null;
		});
		return pane.getMessage();
	}

	/**
	 * Clicks the button of that text in the showing dialog that holds it.
	 */
	protected static void pressButton(String text) throws Exception {
		AbstractButton button = waitFor(AbstractButton.class, b -> text.equals(b.getText()));
		click(button);
	}

	/**
	 * Waits until the event thread has run what is queued.
	 */
	protected static void idle() throws Exception {
		// The sleep lets other threads post their work. The empty call then waits until everything
		// queued before it has run.
		Thread.sleep(100);
		onEdt(() -> null);
	}

	/**
	 * The class value, the last field, of that row of a written .data file.
	 */
	protected static float classValue(String filename, int row) throws IOException {
		String[] fields = Files.readAllLines(Paths.get(filename)).get(4 + row).split(";");
		return Float.parseFloat(fields[fields.length - 1]);
	}

	@AfterEach
	void disposeWindows() throws Exception {
		// Disposing every window stops later framesSince and waitFor calls from finding the
		// windows and dialogs of an earlier test.
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}
}
