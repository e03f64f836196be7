package jp.ac.quasatix.graphsim.graph;

public interface GraphNodeListener {
	/**
	 * portDisconnected gives only the output end, unlike portConnected, which gives both ends.
	 */
	void portConnected(GraphNode out, String outPort, GraphNode in, String inPort);
	void portDisconnected(GraphNode out, String outPort);
}
