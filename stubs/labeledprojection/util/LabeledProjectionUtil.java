// Stand-in for the labeledprojection library's LabeledProjectionUtil: reads and writes .scalar files.
package labeledprojection.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

/**
 * The .scalar format: line 1 {@code id;name1;...;namek}, then one line an instance,
 * {@code id;v1;...;vk}.
 */
public class LabeledProjectionUtil {

	/**
	 * Adds the file's scalars to the model, setting the values of the instances with those ids,
	 * once the whole file has been read.
	 */
	public static void importScalars(ProjectionModel model, String filename) throws IOException {
		HashMap<Integer, ProjectionInstance> byId = new HashMap<Integer, ProjectionInstance>();
		for (AbstractInstance ai : model.getInstances()) {
			byId.put(ai.getId(), (ProjectionInstance) ai);
		}
		String[] names;
		HashMap<ProjectionInstance, float[]> rows = new HashMap<ProjectionInstance, float[]>();
		try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
			String line = in.readLine();
			if (line == null) {
				throw new IOException("Empty scalar file " + filename);
			}
			names = line.split(";");
			while ((line = in.readLine()) != null) {
				String[] values = line.split(";");
				try {
					float[] row = new float[values.length - 1];
					for (int i = 1; i < values.length; i++) {
						row[i - 1] = Float.parseFloat(values[i].trim());
					}
					ProjectionInstance instance = byId.get(Integer.parseInt(values[0].trim()));
					if (instance != null) {
						rows.put(instance, row);
					}
				} catch (NumberFormatException ex) {
					throw new IOException("Malformed line in " + filename + ": " + line, ex);
				}
			}
		}
		ArrayList<Scalar> scalars = new ArrayList<Scalar>();
		for (int i = 1; i < names.length; i++) {
			scalars.add(model.addScalar(names[i].trim()));
		}
		for (Map.Entry<ProjectionInstance, float[]> row : rows.entrySet()) {
			for (int i = 0; i < row.getValue().length; i++) {
				row.getKey().setScalarValue(scalars.get(i), row.getValue()[i]);
			}
		}
	}

	/**
	 * Writes every scalar of the model but "...".
	 */
	public static void exportScalars(ProjectionModel model, String filename) throws IOException {
		ArrayList<Scalar> scalars = new ArrayList<Scalar>();
		for (Scalar s : model.getScalars()) {
			if (!s.getName().equals("...")) {
				scalars.add(s);
			}
		}
		try (PrintWriter out = new PrintWriter(filename)) {
			StringBuilder header = new StringBuilder("id");
			for (Scalar s : scalars) {
				header.append(';').append(s.getName());
			}
			out.println(header);
			for (AbstractInstance ai : model.getInstances()) {
				StringBuilder row = new StringBuilder(Integer.toString(ai.getId()));
				for (Scalar s : scalars) {
					row.append(';').append(((ProjectionInstance) ai).getScalarValue(s));
				}
				out.println(row);
			}
		}
	}
}
