/*
 * Receives the runner that started, was stopped, or finished its simulation.
 */
package jp.ac.quasatix.graphsim.sim;

/**
 * ModuleRunnerのイベントリスナです。
 * 
 */
public interface ModuleRunnerListener {
	
	public void simulationStarted (ModuleRunner runner);
	public void simulationStopped (ModuleRunner runner);
	public void simulationFinished (ModuleRunner runner);
	
}
