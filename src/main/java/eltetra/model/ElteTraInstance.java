/*
 * A graph node that keeps its label and three drawing switches, and draws itself into a given
 * image. Each setter only marks the model changed, so observers learn of it when the model is next
 * notified. getImage looks the label up in the collection it is handed.
 */
package eltetra.model;

import graph.model.GraphInstance;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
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

	/**
	 * A filled circle or square, with a dark outline when drawFrame is set; a selected one gets a
	 * thick black ring of its shape.
	 */
	@Override
	public void draw(BufferedImage image, boolean highquality) {
		// A new Graphics2D is made for each call and disposed at the end, so its hint and colours
		// do not carry over to other drawing on the image.
		Graphics2D g2 = image.createGraphics();
		if (highquality) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		g2.setColor(getColor());
		// SIZE is the inherited radius; the selection outlines at SIZE + 1 and SIZE + 2 lie just
		// outside the filled shape, forming a two-pixel ring.
		g2.fill(shape(SIZE));
		if (drawFrame) {
			g2.setColor(Color.DARK_GRAY);
			g2.draw(shape(SIZE));
		}
		if (model.getSelectedInstances().contains(this)) {
			g2.setColor(Color.BLACK);
			g2.draw(shape(SIZE + 1));
			g2.draw(shape(SIZE + 2));
		}
		g2.dispose();
	}

	/**
	 * The drawn shape of that radius around the point.
	 */
	private Shape shape(int r) {
		// The casts truncate toward zero; for x = 10.7 and r = 5 the box starts at 5 and spans 10,
		// covering 5 to 15.
		int xi = (int) x - r, yi = (int) y - r;
		if (drawAs == 1) {
			return new Rectangle(xi, yi, 2 * r, 2 * r);
		}
		return new Ellipse2D.Float(xi, yi, 2 * r, 2 * r);
	}
}
