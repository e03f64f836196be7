/*
 * Marks a module that is also a leaf simulation unit; adds no members.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.sim.LeafSimulatable;

public interface FunctionalModule extends Module, LeafSimulatable {

}
