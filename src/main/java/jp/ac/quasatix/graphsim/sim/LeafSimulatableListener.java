/*
 * Callbacks naming the leaf unit after it initialises, runs one step, or finishes.
 */
package jp.ac.quasatix.graphsim.sim;

/**
 * LeafSimulatableのイベントリスナです。
 * 
 */
public interface LeafSimulatableListener {
	
	public void inited (LeafSimulatable source);
	public void execed (LeafSimulatable source);
	public void finished (LeafSimulatable source);
	
}
