/*
 * Builds a DOM with a graph root holding one element per instance, one per scalar with a value for
 * every instance, and one per connectivity with its edges. It then writes the DOM indented to the
 * file. Any failure, including a file error, is rethrown as an IOException naming the file.
 */
package eltetra.model.xml;

import eltetra.model.ElteTraInstance;
import eltetra.model.ElteTraModel;

import graph.model.Connectivity;
import graph.model.Edge;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import projection.model.Scalar;

import visualizationbasics.model.AbstractInstance;

/**
 * Writes a model in the form XMLElteTraModelReader reads, with the image collection's absolute
 * path. The scalar and the empty connectivity named "..." that every model starts with are left out.
 */
public class XMLElteTraModelWriter {

	public void write(ElteTraModel model, String filename) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("graph");
			doc.appendChild(root);
			// Without an image collection the images attribute is left out, which the reader takes
			// as no collection.
			if (model.getImageCollection() != null) {
				root.setAttribute("images", model.getImageCollection().getFilename());
			}
			for (AbstractInstance ai : model.getInstances()) {
				ElteTraInstance instance = (ElteTraInstance) ai;
				Element e = child(root, "instance");
				e.setAttribute("id", Integer.toString(instance.getId()));
				e.setAttribute("label", instance.getLabel());
				// Float.toString gives a string that Float.parseFloat turns back into the same
				// float, so positions survive a save and reload.
				e.setAttribute("x", Float.toString(instance.getX()));
				e.setAttribute("y", Float.toString(instance.getY()));
				e.setAttribute("valid", Boolean.toString(instance.isValid()));
			}
			for (Scalar scalar : model.getScalars()) {
				if (scalar.getName().equals("...")) {
					continue;
				}
				Element e = child(root, "scalar");
				e.setAttribute("name", scalar.getName());
				// Every instance gets a value for every scalar, in instance order, so a reread
				// scalar covers all instances.
				for (AbstractInstance ai : model.getInstances()) {
					Element v = child(e, "value");
					v.setAttribute("id", Integer.toString(ai.getId()));
					v.setAttribute("value", Float.toString(((ElteTraInstance) ai).getScalarValue(scalar)));
				}
			}
			for (Connectivity conn : model.getConnectivities()) {
				if (conn.getName().equals("...")) {
					continue;
				}
				Element e = child(root, "connectivity");
				e.setAttribute("name", conn.getName());
				for (Edge edge : conn.getEdges()) {
					Element v = child(e, "edge");
					v.setAttribute("source", Integer.toString(edge.getSource()));
					v.setAttribute("target", Integer.toString(edge.getTarget()));
					v.setAttribute("weight", Float.toString(edge.getWeight()));
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Writing to a File through StreamResult replaces any existing file of that name.
			transformer.transform(new DOMSource(doc), new StreamResult(new File(filename)));
		} catch (Exception ex) {
			throw new IOException("Problems writing " + filename + ": " + ex.getMessage(), ex);
		}
	}

	/**
	 * Creates the element in the parent's document and appends it as the last child, so elements
	 * keep the order they are written in.
	 */
	private static Element child(Element parent, String name) {
		Element e = parent.getOwnerDocument().createElement(name);
		parent.appendChild(e);
		return e;
	}
}
