/*
 * Supplies empty port connect and disconnect callbacks so subclasses override only what they need.
 */
package jp.ac.quasatix.graphsim.graph;

public abstract class AbstractGraphNodeListener implements GraphNodeListener {

    public void portConnected(GraphNode source, String port, GraphNode node, String node_port) {}
    public void portDisconnected(GraphNode source, String port) {}

}
