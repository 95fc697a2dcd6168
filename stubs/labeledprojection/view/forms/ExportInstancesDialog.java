// Shell until section D is filled.
package labeledprojection.view.forms;

import java.awt.Frame;
import visualizationbasics.model.AbstractModel;

public class ExportInstancesDialog {

	public static ExportInstancesDialog getInstance(Frame parent) {
		throw new UnsupportedOperationException("section D");
	}

	public void display(AbstractModel model, String images) {
		throw new UnsupportedOperationException("section D");
	}
}
