/*
 * A container of named child nodes that owns the links between their ports and reports changes to
 * registered listeners. Children are created, set, removed and looked up by name. A link joins an
 * output port of one child to an input port of another, given either as node objects or as child
 * names.
 */
package jp.ac.quasatix.graphsim.graph;

import java.util.Collection;

public interface Graph {
	NodeContents getContents();
	void setContents(NodeContents newContents);

	GraphNode createChild(String name, NodeContents contents);
	GraphNode setChild(String name, NodeContents contents);
	boolean deleteChild(String name);
	String[] getChildrenName();
	GraphNode[] getChildren();
	GraphNode getChild(String name);
	boolean isChild(String name);
	boolean isChild(GraphNode child);

	/**
	 * Linking, unlinking and single-port unlinking declare InterruptedException, so callers must
	 * handle a thread interrupt during these calls.
	 */
	void connect(GraphNode out, String outPort, GraphNode in, String inPort) throws InterruptedException;
	void connect(String out, String outPort, String in, String inPort) throws InterruptedException;
	void disconnect(GraphNode out, String outPort, GraphNode in, String inPort) throws InterruptedException;
	void disconnect(String out, String outPort, String in, String inPort) throws InterruptedException;
	/**
	 * Takes one end only, so the link is found from that port alone.
	 */
	void disconnect(GraphNode child, String port) throws InterruptedException;
	void disconnect(String child, String port) throws InterruptedException;
	boolean isConnected(GraphNode out, String outPort, GraphNode in, String inPort);
	boolean isConnected(String out, String outPort, String in, String inPort);

	void addListener(GraphListener listener);
	void removeListener(GraphListener listener);
	boolean containsListener(GraphListener listener);
	Collection getListeners();
}
