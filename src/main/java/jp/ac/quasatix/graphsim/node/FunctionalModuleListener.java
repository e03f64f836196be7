/*
 * Listener type for functional modules, joining module and leaf simulation events.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.sim.LeafSimulatableListener;

public interface FunctionalModuleListener extends ModuleListener, LeafSimulatableListener {

}
