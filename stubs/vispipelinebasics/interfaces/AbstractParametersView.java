// Stand-in for the vispipelinebasics library's AbstractParametersView: a panel holding parameters of a pipeline step.
package vispipelinebasics.interfaces;

import java.io.IOException;

import javax.swing.JPanel;

/**
 * Base panel for editing the parameters of a component.
 */
public abstract class AbstractParametersView extends JPanel {

	/**
	 * Called when the user has finished editing; copies the values back.
	 */
	public abstract void finished() throws IOException;

	/**
	 * Resets the view to the current values.
	 */
	public abstract void reset();
}
