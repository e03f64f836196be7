/*
 * Callbacks for observers of a Graph: a port link made or removed between children, and a child
 * created or removed.
 */
package jp.ac.quasatix.graphsim.graph;

public interface GraphListener {
	void portConnected(Graph source, GraphNode out, String outPort, GraphNode in, String inPort);
	void portDisconnected(Graph source, GraphNode out, String outPort, GraphNode in, String inPort);
	void childCreated(Graph source, GraphNode newChild);
	void childRemoved(Graph source, GraphNode removedChild);
}
