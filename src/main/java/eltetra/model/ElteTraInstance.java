package eltetra.model;

import graph.model.GraphInstance;

import java.awt.Image;
import java.io.IOException;

import labeledprojection.util.ImageCollection;

/**
 * A node with a label, which also names its image in the model's image collection.
 */
public class ElteTraInstance extends GraphInstance {

	private String label;
	private int drawAs = 0;
	private boolean drawFrame = false;
	private boolean showImage = false;

	public ElteTraInstance(ElteTraModel model, int id, float x, float y, String label) {
		super(model, id, x, y);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}

	public int getDrawAs() {
		return drawAs;
	}

	/**
	 * 0 draws a circle, 1 a square.
	 */
	public void setDrawAs(int drawAs) {
		this.drawAs = drawAs;
		model.setChanged();
	}

	public boolean isDrawFrame() {
		return drawFrame;
	}

	public void setDrawFrame(boolean drawFrame) {
		this.drawFrame = drawFrame;
		model.setChanged();
	}

	public boolean isShowImage() {
		return showImage;
	}

	public void setShowImage(boolean showImage) {
		this.showImage = showImage;
		model.setChanged();
	}

	/**
	 * The image named by the label, or null without a collection.
	 */
	public Image getImage(ImageCollection collection) throws IOException {
		if (collection == null) {
			return null;
		}
		return collection.getImage(label);
	}
}
