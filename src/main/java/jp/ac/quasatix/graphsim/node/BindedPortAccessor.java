/*
 * Forwards port reads, writes and looks to the module it was built with, after asserting that the
 * port has the right direction on that module's node. The assertions run only when enabled with
 * -ea; otherwise names pass through unchecked.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.PCAException;

public class BindedPortAccessor implements PortAccessor {
	private Module module;

	public BindedPortAccessor(Module module) {
		this.module = module;
	}

	public void write(String port, DataObject buf) throws PCAException, InterruptedException {
		assert module.getGraphNode().isOutputPortName(port);
		module.write(port, buf);
	}

	public DataObject read(String port) throws PCAException, InterruptedException {
		assert module.getGraphNode().isInputPortName(port);
		return module.read(port);
	}

	public DataObject look(String port) throws PCAException, InterruptedException {
		assert module.getGraphNode().isInputPortName(port);
		return module.look(port);
	}
}
