/*
 * Holds a title, a model and coordinators until execute builds a new ElteTraFrame from them, so
 * every execute opens another window. The title is read and set through the parameters editor,
 * which is handed this component.
 */
package eltetra.view;

import eltetra.view.interaction.ElteTraInstanceSelection;

import graph.model.GraphModel;

import java.util.ArrayList;

import vispipelinebasics.interfaces.AbstractParametersView;

import visualizationbasics.coordination.AbstractCoordinator;

/**
 * The pipeline component that shows a graph model in an ElteTraFrame.
 */
public class ElteTraFrameComp {

	private String title = "";
	private GraphModel model;
	private ArrayList<AbstractCoordinator> coordinators = new ArrayList<AbstractCoordinator>();

	/**
	 * Opens the window with the default selection tool active, the model and the coordinators.
	 */
	public void execute() {
		ElteTraFrame frame = new ElteTraFrame();
		frame.setTitle(title);
		frame.setSize(800, 600);
		frame.setVisible(true);
		ElteTraInstanceSelection selection = new ElteTraInstanceSelection(frame);
		frame.addSelection(selection, true);
		frame.setSelection(selection);
		// The model is set only after the window is visible and the selection tool is active, and
		// coordinators are added only after the model.
		frame.setModel(model);
		for (AbstractCoordinator coordinator : coordinators) {
			frame.addCoordinator(coordinator);
		}
	}

	public void input(GraphModel model) {
		this.model = model;
	}

	public void attach(AbstractCoordinator coordinator) {
		coordinators.add(coordinator);
	}

	public AbstractParametersView getParametersEditor() {
		return new ElteTraFrameParamView(this);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
