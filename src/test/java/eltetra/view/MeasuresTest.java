/*
 * Drives the measure tools through the running frame and checks the numbers they report. Each test
 * opens a model, starts a tool from its menu item or from its view, and answers the result dialog
 * with OK. number() then parses the value from that dialog's message. Results are compared with
 * values computed in the test itself: a mean summed over the model's instances, hand-worked
 * silhouettes and a correlation, a stress from an equivalent .dmat, and the rows of a saved .data
 * file.
 */
package eltetra.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eltetra.GuiTestSupport;
import eltetra.model.ElteTraInstance;
import eltetra.model.ElteTraModel;
import eltetra.view.tools.GraphCorrelationCoefficientView;
import eltetra.view.tools.GraphSilhouetteCoefficientView;

import graph.model.Connectivity;
import graph.model.Edge;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import matrix.AbstractMatrix;
import matrix.MatrixFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

class MeasuresTest extends GuiTestSupport {

	/**
	 * JUnit gives each test a new empty directory here, so the .dmat and .data files written by
	 * one test never meet those of another.
	 */
	@TempDir
	File dir;

	/**
	 * Parses the text after the first colon, so "Stress: 0.25" gives 0.25. With no colon, indexOf
	 * gives -1 and the whole text is parsed; text that is not a number throws
	 * NumberFormatException.
	 */
	private static double number(Object message) {
		String s = message.toString();
		return Double.parseDouble(s.substring(s.indexOf(':') + 1).trim());
	}

	/**
	 * Sets the first text field of the report panel, which the tests use as the source data path.
	 * It runs through onEdt because Swing components are to be touched only on the event thread.
	 */
	private void setSource(String source) throws Exception {
		onEdt(() -> {
			find(frame.getReportPanel(), JTextField.class).get(0).setText(source);
			return null;
		});
	}

	@Test
	void silhouetteOfCdataAddsAScalarAndShowsItsMean() throws Exception {
		open("data/karate.xml");
		clickLater(menuItem("Silhouette Coefficient"));
		// The message of the dialog answered with OK holds the mean silhouette.
		double mean = number(answer(JOptionPane.OK_OPTION));
		idle();
		Scalar s = model().getScalarByName("Silhouette");
		double sum = 0;
		for (AbstractInstance ai : model().getValidInstances()) {
			sum += ((ElteTraInstance) ai).getScalarValue(s);
		}
		// The sum runs over the valid instances, but the divisor is fixed at 34, the number of
		// karate nodes.
		assertEquals(sum / 34, mean, 1e-5);
		// Adding the Silhouette scalar must not switch the colouring away from cdata.
		assertEquals("cdata", frame.getCurrentScalar().getName());
		boolean listed = false;
		// The new scalar must be offered, as the same object, by at least one combo box of the
		// frame.
		for (JComboBox<?> c : find(frame.getContentPane(), JComboBox.class)) {
			for (int i = 0; i < c.getItemCount(); i++) {
				listed |= c.getItemAt(i) == s;
			}
		}
		assertTrue(listed);
	}

	@Test
	void correlationOfKarateIsShown() throws Exception {
		open("data/karate.xml");
		clickLater(menuItem("Correlation Coefficient"));
		// Pearson's r of the 561 pairs' drawn distances and hop counts, worked out apart from the program
		assertEquals(0.156413, number(answer(JOptionPane.OK_OPTION)), 1e-5);
	}

	/**
	 * Two groups of two 1 apart, 3 apart from each other, a group of one, and an invalid point:
	 * s = 1 - 1 / ((3 + sqrt 10) / 2) for the four, 0 for the single one. On a path 1-2-3 laid out
	 * on a line, with a fourth point joined to none, the correlation is exactly 1.
	 */
	@Test
	void handCheckedSilhouetteAndCorrelation() throws Exception {
		// With ids 1 to 6 and the third column as g, each of the four grouped points has a = 1 and
		// b = (3 + sqrt 10) / 2 ≈ 3.081. The point at x = 10 is farther, at about 10, so s ≈ 1 -
		// 1/3.081 ≈ 0.675.
		ElteTraModel m = new ElteTraModel();
		Scalar g = m.addScalar("g");
		float[][] pts = { { 0, 0, 0 }, { 0, 1, 0 }, { 3, 0, 1 }, { 3, 1, 1 }, { 10, 0, 2 }, { 100, 0, 0 } };
		for (int i = 0; i < pts.length; i++) {
			new ElteTraInstance(m, i + 1, pts[i][0], pts[i][1], "p" + i).setScalarValue(g, pts[i][2]);
		}
		((ElteTraInstance) m.getInstances().get(5)).setValid(false);
		// display is posted with invokeLater rather than run through onEdt, so the test thread
		// stays free to answer the dialog it shows.
		SwingUtilities.invokeLater(() -> {
			try {
				GraphSilhouetteCoefficientView.getInstance(null).display(m, g);
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so they are wrapped.
				throw new RuntimeException(e);
			}
		});
		double mean = number(answer(JOptionPane.OK_OPTION));
		double s = 1 - 1 / ((3 + Math.sqrt(10)) / 2);
		Scalar sil = m.getScalarByName("Silhouette");
		assertEquals(s, ((ElteTraInstance) m.getInstances().get(0)).getScalarValue(sil), 1e-5);
		// The single point in group 2 has no partner in its own group and gets 0.
		assertEquals(0, ((ElteTraInstance) m.getInstances().get(4)).getScalarValue(sil), 1e-9);
		// The divisor 5 means the invalid sixth point is left out, while the singleton counts with
		// its 0: 4 × 0.675 / 5 ≈ 0.540.
		assertEquals(4 * s / 5, mean, 1e-5);

		ElteTraModel line = new ElteTraModel();
		for (int i = 0; i < 4; i++) {
			// Ids 1 to 3 sit at x = 0, 1, 2 on y = 0, and id 4 at (5, 5).
			new ElteTraInstance(line, i + 1, i < 3 ? i : 5, i < 3 ? 0 : 5, "q" + i);
		}
		// The second edge runs from 3 to 2, so the hop count from 1 to 3 is 2 only if edges are
		// followed both ways. The distances 1, 1, 2 then match the hops 1, 1, 2 exactly, which
		// gives r = 1, as long as pairs with the unconnected id 4 are not counted.
		ArrayList<Edge> edges = new ArrayList<Edge>(List.of(new Edge(1, 2, 1), new Edge(3, 2, 1)));
		// The correlation is taken over the selected connectivity, so the path must be the one
		// selected.
		line.setSelectedConnectivity(new Connectivity("path", edges));
		SwingUtilities.invokeLater(() -> {
			try {
				GraphCorrelationCoefficientView.getInstance(null).display(line);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(1, number(answer(JOptionPane.OK_OPTION)), 1e-9);
	}

	/**
	 * Waits for the label that starts with "Stress: ", reads its value, then closes the window.
	 * The window is closed so that a later call does not find this label again.
	 */
	private double stressShown() throws Exception {
		JLabel label = waitFor(JLabel.class, l -> l.getText().startsWith("Stress: "));
		double stress = number(label.getText());
		pressButton("Close");
		return stress;
	}

	/**
	 * The .dmat written here holds the Euclidean distances of karate.data's rows, so both files
	 * must give the same stress.
	 */
	@Test
	void stressCurveFromSourceDataAndFromChosenDmat() throws Exception {
		open("data/karate.xml");
		setSource(new File("data/karate.data").getAbsolutePath());
		clickLater(menuItem("Stress Curve"));
		double fromData = stressShown();
		assertTrue(fromData > 0 && fromData < 1, "stress " + fromData);

		// Builds the .dmat text: the row count, then the ids joined by ';', then the lower
		// triangle, one line for each row i from 1 with i distances. For three rows this is "3",
		// "a;b;c", "d10", "d20;d21".
		AbstractMatrix m = MatrixFactory.getInstance("data/karate.data");
		StringBuilder sb = new StringBuilder(m.getRowCount() + "\n");
		for (int i = 0; i < m.getRowCount(); i++) {
			sb.append(i > 0 ? ";" : "").append(m.getId(i));
		}
		for (int i = 1; i < m.getRowCount(); i++) {
			sb.append('\n');
			for (int j = 0; j < i; j++) {
				double d = 0;
				for (int k = 0; k < m.getDimensions(); k++) {
					d += Math.pow(m.getRow(i)[k] - m.getRow(j)[k], 2);
				}
				sb.append(j > 0 ? ";" : "").append(Math.sqrt(d));
			}
		}
		File dmat = new File(dir, "karate.dmat");
		Files.writeString(dmat.toPath(), sb.append('\n'));
		// With the source field empty, Stress Curve asks for a file, which chooseFile answers with
		// the .dmat.
		setSource("");
		clickLater(menuItem("Stress Curve"));
		chooseFile(dmat);
		// Both runs use the same Euclidean distances, so the tolerance is tight.
		assertEquals(fromData, stressShown(), 1e-9);
	}

	@Test
	void saveReplacesTheClassesOfMatchedRows() throws Exception {
		File src = new File(dir, "src.data"), out = new File(dir, "out.data");
		// A DY file with 3 rows of 2 dimensions named a and b. Each row is id;a;b;class, with
		// classes 5, 5 and 7.
		Files.writeString(src.toPath(), "DY\n3\n2\na;b\nimg01.jpg;1;2;5\nimg34.jpg;3;4;5\nzzz;5;6;7\n");
		open("data/karate.xml");
		setSource(src.getAbsolutePath());
		// Clicks every button labelled Save in the content pane.
		for (JButton b : find(frame.getContentPane(), JButton.class)) {
			if ("Save".equals(b.getText())) {
				clickLater(b);
			}
		}
		chooseFile(out);
		idle();
		// img01.jpg and img34.jpg match instances of the open model and take class values 0 and 1
		// from it. zzz matches none and keeps its 7.
		assertEquals(0f, classValue(out.getPath(), 0));
		assertEquals(1f, classValue(out.getPath(), 1));
		assertEquals(7f, classValue(out.getPath(), 2));
		// The feature values are kept: row 1 still has b = 4.
		assertEquals(4f, MatrixFactory.getInstance(out.getPath()).getRow(1)[1]);
	}
}
