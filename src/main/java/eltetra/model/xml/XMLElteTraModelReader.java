/*
 * Parses the file into a DOM and builds one ElteTraInstance per instance element. It then attaches
 * scalar values and connectivities by instance id, and finally resolves the image collection path.
 * Instances are read first because scalar values look them up in a map filled by that pass. Every
 * failure other than an IOException, such as a bad number or a model of another class, is rethrown
 * as an IOException naming the file.
 */
package eltetra.model.xml;

import eltetra.model.ElteTraInstance;
import eltetra.model.ElteTraModel;

import graph.model.Connectivity;
import graph.model.Edge;
import graph.model.GraphModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import labeledprojection.util.ImageCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import projection.model.Scalar;

/**
 * Reads a model file: {@code <graph images>} holding {@code <instance id label x y valid/>},
 * {@code <scalar name><value id value/></scalar>} and
 * {@code <connectivity name><edge source target weight/></connectivity>}. The model must be an
 * ElteTraModel. The first scalar and the first connectivity of the file become the selected ones.
 */
public class XMLElteTraModelReader {

	public void read(GraphModel model, String filename) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filename));
			Element root = doc.getDocumentElement();
			if (!root.getTagName().equals("graph")) {
				throw new IOException("No <graph> element in " + filename);
			}
			ElteTraModel etmodel = (ElteTraModel) model;
			HashMap<Integer, ElteTraInstance> byId = new HashMap<Integer, ElteTraInstance>();
			// getElementsByTagName searches all descendants, so matching elements are found at any
			// depth under the root.
			NodeList nodes = root.getElementsByTagName("instance");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				ElteTraInstance instance = new ElteTraInstance(etmodel, Integer.parseInt(e.getAttribute("id")),
						Float.parseFloat(e.getAttribute("x")), Float.parseFloat(e.getAttribute("y")),
						e.getAttribute("label"));
				// A missing valid attribute reads as the empty string, so only the exact value
				// false marks an instance invalid.
				instance.setValid(!e.getAttribute("valid").equals("false"));
				// A repeated id replaces the earlier entry in this map, so scalar values then
				// attach to the last instance with that id.
				byId.put(instance.getId(), instance);
			}
			nodes = root.getElementsByTagName("scalar");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				Scalar scalar = model.addScalar(e.getAttribute("name"));
				NodeList values = e.getElementsByTagName("value");
				for (int j = 0; j < values.getLength(); j++) {
					Element v = (Element) values.item(j);
					// A value naming an unknown id stops the read, while the edge ends read below
					// are not checked against the instances.
					ElteTraInstance instance = byId.get(Integer.parseInt(v.getAttribute("id")));
					if (instance == null) {
						throw new IOException("Unknown instance " + v.getAttribute("id") + " in scalar " + scalar);
					}
					instance.setScalarValue(scalar, Float.parseFloat(v.getAttribute("value")));
				}
				if (i == 0) {
					model.setSelectedScalar(scalar);
				}
			}
			nodes = root.getElementsByTagName("connectivity");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				ArrayList<Edge> edges = new ArrayList<Edge>();
				NodeList list = e.getElementsByTagName("edge");
				for (int j = 0; j < list.getLength(); j++) {
					Element edge = (Element) list.item(j);
					edges.add(new Edge(Integer.parseInt(edge.getAttribute("source")),
							Integer.parseInt(edge.getAttribute("target")), Float.parseFloat(edge.getAttribute("weight"))));
				}
				Connectivity conn = new Connectivity(e.getAttribute("name"), edges);
				model.addConnectivity(conn);
				if (i == 0) {
					model.setSelectedConnectivity(conn);
				}
			}
			String images = root.getAttribute("images");
			if (!images.isEmpty()) {
				File file = new File(images);
				if (!file.isAbsolute()) {
					// A relative path is taken from the model file's folder: for a model file in
					// folder d, images="img" gives d/img.
					file = new File(new File(filename).getAbsoluteFile().getParentFile(), images);
				}
				etmodel.setImageCollection(new ImageCollection(file.getPath()));
			}
		} catch (IOException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IOException("Malformed model file " + filename + ": " + ex.getMessage(), ex);
		}
	}
}
