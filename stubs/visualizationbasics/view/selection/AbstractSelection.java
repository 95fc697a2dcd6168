// Stand-in for the visualizationbasics library's AbstractSelection: a selection tool of a view.
package visualizationbasics.view.selection;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import visualizationbasics.model.AbstractInstance;
import visualizationbasics.view.ModelViewer;

/**
 * A tool that receives the instances picked in a viewer. Its toolbar button is found again by
 * the icon, so getIcon() must return the same object on every call.
 */
public abstract class AbstractSelection {

	protected ModelViewer viewer;

	public AbstractSelection(ModelViewer viewer) {
		this.viewer = viewer;
	}

	public abstract void selected(ArrayList<AbstractInstance> selinst);

	public abstract ImageIcon getIcon();
}
