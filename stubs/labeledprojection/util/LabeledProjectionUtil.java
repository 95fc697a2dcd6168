// Stand-in for the labeledprojection library's LabeledProjectionUtil: reads and writes .scalar files.
package labeledprojection.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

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
	 * Adds the file's scalars to the model, setting the values of the instances with those ids.
	 */
	public static void importScalars(ProjectionModel model, String filename) throws IOException {
		HashMap<Integer, ProjectionInstance> byId = new HashMap<Integer, ProjectionInstance>();
		for (AbstractInstance ai : model.getInstances()) {
			byId.put(ai.getId(), (ProjectionInstance) ai);
		}
		try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
			String line = in.readLine();
			if (line == null) {
				throw new IOException("Empty scalar file " + filename);
			}
			String[] names = line.split(";");
			ArrayList<Scalar> scalars = new ArrayList<Scalar>();
			for (int i = 1; i < names.length; i++) {
				scalars.add(model.addScalar(names[i].trim()));
			}
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] values = line.split(";");
				try {
					ProjectionInstance instance = byId.get(Integer.parseInt(values[0].trim()));
					for (int i = 1; instance != null && i < values.length && i <= scalars.size(); i++) {
						instance.setScalarValue(scalars.get(i - 1), Float.parseFloat(values[i].trim()));
					}
				} catch (NumberFormatException ex) {
					throw new IOException("Malformed line in " + filename + ": " + line, ex);
				}
			}
		}
		model.setChanged();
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
