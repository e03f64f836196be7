/*
 * Keeps a node's input and output port names in two arrays, plus a link back to the graph node
 * that holds it. It answers port questions by index, count or name. Index lookups throw
 * ArrayIndexOutOfBoundsException outside 0 to length minus one. A clone comes back unattached to
 * any node.
 */
package jp.ac.quasatix.graphsim.graph;

public class DefaultNodeContents implements NodeContents, Cloneable {
	private String[] inputPortName;
	private String[] outputPortName;
	private GraphNode node;
	public DefaultNodeContents(String[] inputs, String[] outputs) {
		initInputOutputPort(inputs, outputs);
	}
	
	protected void initInputOutputPort(String[] inputPortName, String[] outputPortName) {
		this.inputPortName = inputPortName;
		this.outputPortName = outputPortName;
	}
	
	/**
	 * Returns the stored array itself, so a caller that changes an element changes this object's
	 * port names.
	 */
	public String[] getInputPortName() {
		return inputPortName;
	}
	
	public String getInputPortName(int index) {
		return inputPortName[index];
	}
	
	public int getInputPortNumber() {
		return inputPortName.length;
	}
	
	/**
	 * Searches with name.equals, so a null name throws NullPointerException while null entries
	 * simply fail to match; an empty array gives false.
	 */
	public boolean isInputPortName(String name) {
		for (int i = 0; i < inputPortName.length; i++) {
			if (name.equals(inputPortName[i])) return true;
		}
		return false;
	}
	
	public String[] getOutputPortName() {
		return outputPortName;
	}
	
	public String getOutputPortName(int index) {
		return outputPortName[index];
	}
	
	public int getOutputPortNumber() {
		return outputPortName.length;
	}
	
	public boolean isOutputPortName(String name) {
		for (int i = 0; i < outputPortName.length; i++) {
			if (name.equals(outputPortName[i])) return true;
		}
		return false;
	}
	
	public void setGraphNode(GraphNode newStructure) {
		node = newStructure;
	}
	
	public GraphNode getGraphNode() {
		return node;
	}
	
	public Object clone() {
		try {
			DefaultNodeContents obj = (DefaultNodeContents)super.clone();
			// super.clone already copied these array references, so both objects share the same
			// port-name arrays; clearing the node leaves the copy unattached.
			obj.initInputOutputPort(inputPortName, outputPortName);
			obj.setGraphNode(null);
			return obj;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.getMessage());
		}
	}
}
