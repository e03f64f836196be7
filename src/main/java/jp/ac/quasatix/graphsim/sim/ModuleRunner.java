/*
 * Drives one unit's simulation: start it, stop it, poll or wait for completion, and register
 * listeners for lifecycle events.
 */
package jp.ac.quasatix.graphsim.sim;

/**
 * モデル・ユニットのシミュレーション起動を担うランナーのインターフェースです。
 * 
 */
public interface ModuleRunner {
	
	public void startSimulation ();
	public void stopSimulation ();
	public boolean isFinished ();
	public void waitFinishSimulation () throws InterruptedException;
	
	public void addListener (ModuleRunnerListener listener);
	public void removeListener (ModuleRunnerListener listener);
	
}
