/*
 * Routes a module's port traffic over the graph. On each call it asks the module's node for the
 * node and port linked to the given port, then passes the call to that node's contents as a
 * Behavior. Reads and looks repeat until the far end gives non-null data.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.graph.GraphNode;

public class ConnectedPortAccessor implements PortAccessor {
	private Module module;
	
	public ConnectedPortAccessor(Module module) {
		this.module = module;
	}
	
	public void write(String port, DataObject buf) throws PCAException, InterruptedException {
		assert module.getGraphNode().isOutputPortName(port);
		// The link is looked up on every write, so a reconnection between calls takes effect at
		// once; the far node's contents must be a Behavior, or the cast throws ClassCastException.
		GraphNode st = module.getGraphNode().getConnectedObject(port);
		String p = module.getGraphNode().getConnectedPort(port);
		((Behavior)st.getContents()).write(p, buf);
	}
	
	public DataObject read(String port) throws PCAException, InterruptedException {
		assert module.getGraphNode().isInputPortName(port);
		DataObject data;
		// On a null result the link is looked up anew before the next try, so a reconnection made
		// while waiting is followed.
		do {
			GraphNode st = module.getGraphNode().getConnectedObject(port);
			String p = module.getGraphNode().getConnectedPort(port);
			data = ((Behavior)st.getContents()).read(p);
		} while (data == null);
		return data;
	}
	
	public DataObject look(String port) throws PCAException, InterruptedException {
		assert module.getGraphNode().isInputPortName(port);
		DataObject data;
		do {
			GraphNode st = module.getGraphNode().getConnectedObject(port);
			String p = module.getGraphNode().getConnectedPort(port);
			data = ((Behavior)st.getContents()).look(p);
		} while (data == null);
		return data;
	}
}
