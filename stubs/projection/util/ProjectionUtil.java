// Stand-in for the projection library's ProjectionUtil: turns a projection into a matrix.
package projection.util;

import java.util.ArrayList;
import java.util.Arrays;

import matrix.AbstractMatrix;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;
import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

/**
 * Builds matrices from projection models.
 */
public class ProjectionUtil {

	/**
	 * One row an instance: its id, x and y, and the scalar's value as the class.
	 */
	public static AbstractMatrix modelToMatrix(ProjectionModel model, Scalar scalar) {
		AbstractMatrix matrix = new AbstractMatrix();
		matrix.setAttributes(new ArrayList<String>(Arrays.asList("x", "y")));
		for (AbstractInstance ai : model.getInstances()) {
			ProjectionInstance pi = (ProjectionInstance) ai;
			matrix.addRow(Integer.toString(pi.getId()), new float[]{pi.getX(), pi.getY()},
					pi.getScalarValue(scalar));
		}
		return matrix;
	}
}
