package jp.ac.quasatix.graphsim.graph;

public interface GraphNodeListener {
	/**
	 * portDisconnected gives only the source node's own port; portConnected also gives the far end.
	 */
	void portConnected(GraphNode source, String port, GraphNode node, String nodePort);
	void portDisconnected(GraphNode source, String port);
}
