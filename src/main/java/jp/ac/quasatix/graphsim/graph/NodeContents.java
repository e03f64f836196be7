/*
 * The payload of a graph node: it keeps a link back to its node and lists named input and output
 * ports by index, count or name.
 */
package jp.ac.quasatix.graphsim.graph;

public interface NodeContents {
	void setGraphNode(GraphNode newStructure);
	GraphNode getGraphNode();

	String[] getInputPortName();
	String getInputPortName(int index);
	int getInputPortNumber();
	boolean isInputPortName(String name);
	String[] getOutputPortName();
	String getOutputPortName(int index);
	int getOutputPortNumber();
	boolean isOutputPortName(String name);
}
