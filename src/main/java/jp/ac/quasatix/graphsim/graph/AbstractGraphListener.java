/*
 * Gives GraphListener empty bodies for the port connect and disconnect callbacks and the child
 * create and remove callbacks, so a subclass overrides only the events it needs.
 */
package jp.ac.quasatix.graphsim.graph;

public abstract class AbstractGraphListener implements GraphListener {

    public void portConnected(Graph source, GraphNode node1, String port1, 
                              GraphNode node2, String port2) {}
    public void portDisconnected(Graph source, GraphNode node1, String port1, 
                                 GraphNode node2, String port2) {}

    public void childCreated(Graph source, GraphNode child) {}
    public void childRemoved(Graph source, GraphNode child) {}

}
