// Stand-in for the matrix library's AbstractMatrix: a dense matrix read from and written to the .data format.
package matrix;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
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
		try (LineNumberReader in = new LineNumberReader(new FileReader(filename))) {
			String kind = nextLine(in, filename).trim();
			boolean withClass;
			if (kind.equalsIgnoreCase("DY")) {
				withClass = true;
			} else if (kind.equalsIgnoreCase("DN")) {
				withClass = false;
			} else {
				throw error(filename, in.getLineNumber(), "expected DY or DN but found \"" + kind + "\"");
			}
			int rowCount = parseInt(nextLine(in, filename), filename, in.getLineNumber());
			int colCount = parseInt(nextLine(in, filename), filename, in.getLineNumber());
			String[] names = nextLine(in, filename).split(";");
			if (names.length != colCount) {
				throw error(filename, in.getLineNumber(), "expected " + colCount + " column names but found " + names.length);
			}
			for (String name : names) {
				attributes.add(name.trim());
			}
			int expected = colCount + 1 + (withClass ? 1 : 0);
			for (int r = 0; r < rowCount; r++) {
				String line = nextLine(in, filename);
				String[] fields = line.split(";");
				if (fields.length != expected) {
					throw error(filename, in.getLineNumber(), "expected " + expected + " fields but found " + fields.length);
				}
				float[] values = new float[colCount];
				try {
					for (int c = 0; c < colCount; c++) {
						values[c] = Float.parseFloat(fields[c + 1].trim());
					}
					float klass = withClass ? Float.parseFloat(fields[colCount + 1].trim()) : 0f;
					addRow(fields[0].trim(), values, klass);
				} catch (NumberFormatException ex) {
					throw error(filename, in.getLineNumber(), "bad number (" + ex.getMessage() + ")");
				}
			}
		}
	}

	public void save(String filename) throws IOException {
		try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
			out.write("DY\n");
			out.write(rows.size() + "\n");
			out.write(getDimensions() + "\n");
			out.write(String.join(";", attributes) + "\n");
			for (int r = 0; r < rows.size(); r++) {
				StringBuilder sb = new StringBuilder(ids.get(r));
				for (float v : rows.get(r)) {
					sb.append(';').append(v);
				}
				sb.append(';').append(classes.get(r)).append('\n');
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
	private static String nextLine(LineNumberReader in, String filename) throws IOException {
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.trim().isEmpty()) {
				return line;
			}
		}
		throw error(filename, in.getLineNumber() + 1, "unexpected end of file");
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
