/*
 * Converts graphs between the program's Connectivity edge lists and Gephi graphs, loads graph
 * files through Gephi's import pipeline, and runs Gephi's Modularity statistic to split nodes into
 * communities. importGephiGraph, processFastGreedyPartition and toGephiGraph each open a new
 * project in the shared ProjectController before building their graph, and the last two first
 * close whatever project is current. Partition results are not returned: they are kept in two
 * static fields, read afterwards through the getters, and each partition run replaces them. main
 * shows the order: import or build a graph, partition it, then read the modularity.
 */
package eltetra.util;

import graph.model.Connectivity;
import graph.model.Edge;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.gephi.graph.api.Column;
import org.gephi.graph.api.Graph;
import org.gephi.graph.api.GraphController;
import org.gephi.graph.api.GraphModel;
import org.gephi.graph.api.Node;
import org.gephi.io.importer.api.Container;
import org.gephi.io.importer.api.EdgeDirectionDefault;
import org.gephi.io.importer.api.ImportController;
import org.gephi.io.processor.plugin.DefaultProcessor;
import org.gephi.project.api.ProjectController;
import org.gephi.project.api.Workspace;
import org.gephi.statistics.plugin.Modularity;
import org.openide.util.Lookup;

public class GephiUtils {

	private static HashMap<String, Integer> partitionMap; // node id -> partition index
	/**
	 * Score from the last Modularity run; it stays 0.0 until processFastGreedyPartition has been
	 * called once.
	 */
	private static double modularityValue;

	/**
	 * Returns the map from the last run, or null if no run has happened yet; each run builds a
	 * fresh map rather than clearing this one, so a map taken earlier keeps its old contents.
	 */
	public static HashMap<String, Integer> getPartitionMap() {
		return partitionMap;
	}

	public static double getPartitionModularity() {
		return modularityValue;
	}

	/**
	 * Rebuilds the graph as a Connectivity whose endpoints are zero-based positions in the graph's
	 * node iteration order, so the Gephi ids themselves are dropped. For nodes iterated as A, B,
	 * C, an edge from C to A gets the numbers 3 and 1 and is stored as Edge(2, 0); weights are
	 * narrowed from double to float.
	 */
	public static Connectivity toConnectivity(Graph graph) {
		ArrayList<Edge> edges = new ArrayList<Edge>();
		// Each node's id is its place in the graph's node order, 1 to N, whatever its store id.
		HashMap<Node, Integer> nodeIds = new HashMap<Node, Integer>();
		for (Node node : graph.getNodes()) {
			nodeIds.put(node, nodeIds.size() + 1);
		}
		for (org.gephi.graph.api.Edge edge : graph.getEdges()) {
			int sourceNodeId = nodeIds.get(edge.getSource());
			int targetNodeId = nodeIds.get(edge.getTarget());
			edges.add(new Edge(sourceNodeId-1, targetNodeId-1, (float) edge.getWeight()));
		}
		return new Connectivity("Gephi " + graph.toString(), edges);
	}

	/**
	 * Loads a graph file into a new project through Gephi's import API and returns an undirected
	 * view of it, or null if opening or reading the file throws.
	 */
	public static Graph importGephiGraph(String path) {
		//Init a project - and therefore a workspace
		ProjectController pc = Lookup.getDefault().lookup(ProjectController.class);
		pc.newProject();
		Workspace workspace = pc.getCurrentWorkspace();

		//Import file       
		ImportController importController = Lookup.getDefault().lookup(ImportController.class);
		Container container;
		try {
			File file = new File(path);
			container = importController.importFile(file);
			// These loader settings are made on the container before process copies its contents
			// into the workspace.
			container.getLoader().setEdgeDefault(EdgeDirectionDefault.UNDIRECTED); //Force UNDIRECTED
			container.getLoader().setAllowAutoNode(false); //Don't create missing nodes
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		//Append imported data to GraphAPI
		importController.process(container, new DefaultProcessor(), workspace);

		// The model is looked up without naming a workspace, so it belongs to the current one,
		// which newProject above has just created.
		GraphModel graphModel = Lookup.getDefault().lookup(GraphController.class).getGraphModel();
		return graphModel.getUndirectedGraph();
	}

	/**
	 * Runs Modularity on a copy of the input graph in a fresh project, then stores the score and
	 * each node's community index in the static fields.
	 */
	public static void processFastGreedyPartition(Graph inputGraph) {
		partitionMap = new HashMap<String, Integer>();
		
		//Init a project - and therefore a workspace
		ProjectController pc = Lookup.getDefault().lookup(ProjectController.class);
		// Closing the open project before newProject means each run starts from an empty
		// workspace. The input graph's nodes and edges are then copied into that workspace.
		pc.closeCurrentProject();
		pc.newProject();

		//Get models and controllers for this new workspace:
		GraphModel graphModel = Lookup.getDefault().lookup(GraphController.class).getGraphModel();
		graphModel.bridge().copyNodes(inputGraph.getNodes().toArray());

		Modularity modularity = new Modularity();
		modularity.execute(graphModel);
		modularityValue = modularity.getModularity();
		
		// This name has to match the column written by Modularity, or no class can be read.
		Column modColumn = graphModel.getNodeTable().getColumn("modularity_class");
		for (Node node : graphModel.getGraph().getNodes()) {
			String nodeId = node.getId().toString();
			// Keys are node ids as text; for a graph from toGephiGraph these are Connectivity
			// indices such as "34". The cast expects the modularity column to hold an Integer
			// class index.
			partitionMap.put(nodeId, (Integer) node.getAttribute(modColumn));
		}
	}

	/**
	 * Builds an undirected Gephi graph in a fresh project from a Connectivity's edge list. Nodes
	 * are created only from edge endpoints, so an index that appears in no edge gets no node, and
	 * an empty edge list yields an empty graph.
	 */
	public static Graph toGephiGraph(Connectivity conn) {
		//Init a project - and therefore a workspace
		ProjectController pc = Lookup.getDefault().lookup(ProjectController.class);
		pc.closeCurrentProject();
		pc.newProject();

		//Get models and controllers for this new workspace:
		GraphModel graphModel = Lookup.getDefault().lookup(GraphController.class).getGraphModel();
		Graph graph = graphModel.getUndirectedGraph();
		// Tracks which ids already have a node so each endpoint index maps to one node; ids are
		// the endpoint's decimal text, so Edge(2, 1) yields nodes "2" and "1".
		HashSet<String> graphNodeIds = new HashSet<String>();

		for (Edge edge : conn.getEdges()) {
			// Create nodes (if needed):
			Node sourceNode;
			String sourceNodeId = Integer.toString(edge.getSource());
			if (!graphNodeIds.contains(sourceNodeId)) {
				sourceNode = graphModel.factory().newNode(sourceNodeId);
				graph.addNode(sourceNode);
				graphNodeIds.add(sourceNodeId);
			} else {
				sourceNode = graph.getNode(sourceNodeId);
			}

			Node targetNode;
			String targetNodeId = Integer.toString(edge.getTarget());
			if (!graphNodeIds.contains(targetNodeId)) {
				targetNode = graphModel.factory().newNode(targetNodeId);
				graph.addNode(targetNode);
				graphNodeIds.add(targetNodeId);
			} else {
				// When source and target are equal, the source step has just added the id, so the
				// target is fetched here and both ends are the same node.
				targetNode = graph.getNode(targetNodeId);
			}

			// The arguments after the two nodes are edge type 0, the Connectivity weight, and
			// false for an undirected edge.
			graph.addEdge(graphModel.factory().newEdge(sourceNode, targetNode, 0, edge.getWeight(), false));
		}

		return graph;
	}

    /**
     * Builds a fixed unweighted test graph with 78 edges over node ids 1 to 34. Unlike the
     * zero-based endpoints from toConnectivity, index 0 never appears, so toGephiGraph makes no
     * node "0" for it.
     */
    public static Connectivity createKarateConnectivity() {
        ArrayList<Edge> karateEdgeList = new ArrayList<Edge>();
        karateEdgeList.add(new Edge(2, 1, 1));
        karateEdgeList.add(new Edge(3, 1, 1));
        karateEdgeList.add(new Edge(3, 2, 1));
        karateEdgeList.add(new Edge(4, 1, 1));
        karateEdgeList.add(new Edge(4, 2, 1));
        karateEdgeList.add(new Edge(4, 3, 1));
        karateEdgeList.add(new Edge(5, 1, 1));
        karateEdgeList.add(new Edge(6, 1, 1));
        karateEdgeList.add(new Edge(7, 1, 1));
        karateEdgeList.add(new Edge(7, 5, 1));
        karateEdgeList.add(new Edge(7, 6, 1));
        karateEdgeList.add(new Edge(8, 1, 1));
        karateEdgeList.add(new Edge(8, 2, 1));
        karateEdgeList.add(new Edge(8, 3, 1));
        karateEdgeList.add(new Edge(8, 4, 1));
        karateEdgeList.add(new Edge(9, 1, 1));
        karateEdgeList.add(new Edge(9, 3, 1));

        karateEdgeList.add(new Edge(10, 3, 1));
        karateEdgeList.add(new Edge(11, 1, 1));
        karateEdgeList.add(new Edge(11, 5, 1));
        karateEdgeList.add(new Edge(11, 6, 1));
        karateEdgeList.add(new Edge(12, 1, 1));

        karateEdgeList.add(new Edge(13, 1, 1));
        karateEdgeList.add(new Edge(13, 4, 1));
        karateEdgeList.add(new Edge(14, 1, 1));
        karateEdgeList.add(new Edge(14, 2, 1));
        karateEdgeList.add(new Edge(14, 3, 1));
        
        karateEdgeList.add(new Edge(14, 4, 1));
        karateEdgeList.add(new Edge(17, 6, 1));
        karateEdgeList.add(new Edge(17, 7, 1));
        karateEdgeList.add(new Edge(18, 1, 1));
        karateEdgeList.add(new Edge(18, 2, 1));
        
        karateEdgeList.add(new Edge(20, 1, 1));
        karateEdgeList.add(new Edge(20, 2, 1));
        karateEdgeList.add(new Edge(22, 1, 1));
        karateEdgeList.add(new Edge(22, 2, 1));
        karateEdgeList.add(new Edge(26, 24, 1));
        
        karateEdgeList.add(new Edge(26, 25, 1));
        karateEdgeList.add(new Edge(28, 3, 1));
        karateEdgeList.add(new Edge(28, 24, 1));
        karateEdgeList.add(new Edge(28, 25, 1));
        karateEdgeList.add(new Edge(29, 3, 1));
        
        karateEdgeList.add(new Edge(30, 24, 1));
        karateEdgeList.add(new Edge(30, 27, 1));
        karateEdgeList.add(new Edge(31, 2, 1));
        karateEdgeList.add(new Edge(31, 9, 1));
        karateEdgeList.add(new Edge(32, 1, 1));
        
        karateEdgeList.add(new Edge(32, 25, 1));
        karateEdgeList.add(new Edge(32, 26, 1));
        karateEdgeList.add(new Edge(32, 29, 1));
        karateEdgeList.add(new Edge(33, 3, 1));
        karateEdgeList.add(new Edge(33, 9, 1));
        
        karateEdgeList.add(new Edge(33, 15, 1));
        karateEdgeList.add(new Edge(33, 16, 1));
        karateEdgeList.add(new Edge(33, 19, 1));
        karateEdgeList.add(new Edge(33, 21, 1));
        karateEdgeList.add(new Edge(33, 23, 1));
        
        karateEdgeList.add(new Edge(33, 24, 1));
        karateEdgeList.add(new Edge(33, 30, 1));
        karateEdgeList.add(new Edge(33, 31, 1));
        karateEdgeList.add(new Edge(33, 32, 1));
        karateEdgeList.add(new Edge(34, 9, 1));

        karateEdgeList.add(new Edge(34, 10, 1));
        karateEdgeList.add(new Edge(34, 14, 1));
        karateEdgeList.add(new Edge(34, 15, 1));
        karateEdgeList.add(new Edge(34, 16, 1));
        karateEdgeList.add(new Edge(34, 19, 1));

        karateEdgeList.add(new Edge(34, 20, 1));
        karateEdgeList.add(new Edge(34, 21, 1));
        karateEdgeList.add(new Edge(34, 23, 1));
        karateEdgeList.add(new Edge(34, 24, 1));
        karateEdgeList.add(new Edge(34, 27, 1));

        karateEdgeList.add(new Edge(34, 28, 1));
        karateEdgeList.add(new Edge(34, 29, 1));
        karateEdgeList.add(new Edge(34, 30, 1));
        karateEdgeList.add(new Edge(34, 31, 1));
        karateEdgeList.add(new Edge(34, 32, 1));
        
        karateEdgeList.add(new Edge(34, 33, 1));

        return new Connectivity("Karate", karateEdgeList);
    }

	/**
	 * Partitions two graphs, one read from the file named by the first argument or from a built-in
	 * path when none is given, and the built-in edge list, printing each modularity score so the
	 * two can be compared.
	 */
	public static void main(String[] args) {
		Graph graph = importGephiGraph(args.length > 0 ? args[0] : "/media/DADOS/Temp/karate.gml");

		Connectivity conn = createKarateConnectivity();

		processFastGreedyPartition(graph); //Run modularity and get communities
		System.out.println("File Gephi Modularity: " + GephiUtils.getPartitionModularity());

		// toGephiGraph opens a project, then the partition run opens another and copies this graph,
		// nodes and edges, into it.
		processFastGreedyPartition(toGephiGraph(conn)); //Run modularity and get communities
		System.out.println("Conn Gephi Modularity: " + GephiUtils.getPartitionModularity());

		System.out.println("END!");
	}
}
