/*
 * A module that is also buildable and simulatable as a composite, with an initialize step.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.sim.CompositeSimulatable;

public interface CompositeModule extends Module, CompositeSimulatable, CompositeModuleBuildable {
	public void initialize();
}
