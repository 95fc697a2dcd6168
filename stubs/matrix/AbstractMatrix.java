// Stand-in for the matrix library's AbstractMatrix: a dense matrix read from and written to the .data format.
package matrix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Dense matrix of rows with an id, float values and a class value (.data format: DY/DN, row count,
 * column count, column names, then "id;v1;...;vn[;class]" per row).
 */
public class AbstractMatrix {

	private final ArrayList<String> ids = new ArrayList<String>();
	private final ArrayList<float[]> rows = new ArrayList<float[]>();
	private final ArrayList<Float> classes = new ArrayList<Float>();
	private ArrayList<String> attributes = new ArrayList<String>();

	public void load(String filename) throws IOException {
		ids.clear();
		rows.clear();
		classes.clear();
		attributes = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
			int[] lineNo = { 0 };
			String kind = nextLine(in, filename, lineNo).trim();
			boolean withClass;
			if (kind.equalsIgnoreCase("DY")) {
				withClass = true;
			} else if (kind.equalsIgnoreCase("DN")) {
				withClass = false;
			} else {
				throw error(filename, lineNo[0], "expected DY or DN but found \"" + kind + "\"");
			}
			int rowCount = parseInt(nextLine(in, filename, lineNo), filename, lineNo[0]);
			int colCount = parseInt(nextLine(in, filename, lineNo), filename, lineNo[0]);
			String[] names = nextLine(in, filename, lineNo).split(";");
			if (names.length != colCount) {
				throw error(filename, lineNo[0], "expected " + colCount + " column names but found " + names.length);
			}
			for (String name : names) {
				attributes.add(name.trim());
			}
			int expected = colCount + 1 + (withClass ? 1 : 0);
			for (int r = 0; r < rowCount; r++) {
				String line = nextLine(in, filename, lineNo);
				String[] fields = line.split(";");
				if (fields.length != expected) {
					throw error(filename, lineNo[0], "expected " + expected + " fields but found " + fields.length);
				}
				float[] values = new float[colCount];
				try {
					for (int c = 0; c < colCount; c++) {
						values[c] = Float.parseFloat(fields[c + 1].trim());
					}
					float klass = withClass ? Float.parseFloat(fields[colCount + 1].trim()) : 0f;
					addRow(fields[0].trim(), values, klass);
				} catch (NumberFormatException ex) {
					throw error(filename, lineNo[0], "bad number (" + ex.getMessage() + ")");
				}
			}
		}
	}

	public void save(String filename) throws IOException {
		int cols = getDimensions();
		try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
			out.write("DY\n");
			out.write(rows.size() + "\n");
			out.write(cols + "\n");
			StringBuilder sb = new StringBuilder();
			for (int c = 0; c < cols; c++) {
				if (c > 0) {
					sb.append(';');
				}
				sb.append(attributes.get(c));
			}
			out.write(sb.append('\n').toString());
			for (int r = 0; r < rows.size(); r++) {
				sb = new StringBuilder(ids.get(r));
				for (float v : rows.get(r)) {
					sb.append(';').append(Float.toString(v));
				}
				sb.append(';').append(Float.toString(classes.get(r))).append('\n');
				out.write(sb.toString());
			}
		}
	}

	public void addRow(String id, float[] values, float klass) {
		ids.add(id);
		rows.add(values);
		classes.add(klass);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getDimensions() {
		return attributes.size();
	}

	public float[] getRow(int i) {
		return rows.get(i);
	}

	public String getId(int i) {
		return ids.get(i);
	}

	public void setClassValue(int i, float klass) {
		classes.set(i, klass);
	}

	public ArrayList<String> getAttributes() {
		return attributes;
	}

	public void setAttributes(ArrayList<String> attributes) {
		this.attributes = attributes;
	}

	/** Reads the next non-blank line, failing at the end of the file. */
	private static String nextLine(BufferedReader in, String filename, int[] lineNo) throws IOException {
		String line;
		while ((line = in.readLine()) != null) {
			lineNo[0]++;
			if (!line.trim().isEmpty()) {
				return line;
			}
		}
		throw error(filename, lineNo[0] + 1, "unexpected end of file");
	}

	private static int parseInt(String s, String filename, int line) throws IOException {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException ex) {
			throw error(filename, line, "expected a whole number but found \"" + s.trim() + "\"");
		}
	}

	private static IOException error(String filename, int line, String what) {
		return new IOException("Malformed data file " + filename + " at line " + line + ": " + what);
	}
}
