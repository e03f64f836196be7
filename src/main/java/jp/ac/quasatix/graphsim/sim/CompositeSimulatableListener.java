/*
 * Callback through which a composite unit reports a named child it gained or lost.
 */
package jp.ac.quasatix.graphsim.sim;

public interface CompositeSimulatableListener {
	void simulatableAdded (CompositeSimulatable model, String name, Simulatable newSim);
	void simulatableRemoved (CompositeSimulatable model, String name, Simulatable oldSim);
}
