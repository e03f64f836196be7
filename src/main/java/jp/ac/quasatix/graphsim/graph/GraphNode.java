/*
 * One named child in a parent Graph, holding contents that can be replaced. It tells which node
 * and port sit at the far end of a given port's link. Its port-name queries match those of
 * NodeContents, and listeners follow its link changes.
 */
package jp.ac.quasatix.graphsim.graph;

public interface GraphNode {
	Graph getParent();
	String getName();

	NodeContents getContents();
	void setContents(NodeContents newContents);

	GraphNode getConnectedObject(String port) throws InterruptedException;
	String getConnectedPort(String port) throws InterruptedException;
	boolean isConnected(String port);

	void addListener(GraphNodeListener listener);
	void removeListener(GraphNodeListener listener);
	boolean containsListener(GraphNodeListener listener);

	String[] getInputPortName();
	String getInputPortName(int index);
	int getInputPortNumber();
	boolean isInputPortName(String name);
	String[] getOutputPortName();
	String getOutputPortName(int index);
	int getOutputPortNumber();
	boolean isOutputPortName(String name);
}
