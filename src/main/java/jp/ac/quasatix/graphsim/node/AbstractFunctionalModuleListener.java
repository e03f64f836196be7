/*
 * Adapter with empty lifecycle callbacks inited, execed and finished, on top of the inherited
 * no-op behavior callbacks.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.sim.LeafSimulatable;

public class AbstractFunctionalModuleListener extends AbstractModuleListener implements FunctionalModuleListener {
	public void inited(LeafSimulatable source) {}
	public void execed(LeafSimulatable source) {}
	public void finished(LeafSimulatable source) {}
}
