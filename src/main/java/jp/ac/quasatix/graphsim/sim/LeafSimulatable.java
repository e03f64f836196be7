/*
 * Smallest simulation unit: initialised once, stepped with exec until finished returns true, then
 * wound up with finish.
 */
package jp.ac.quasatix.graphsim.sim;

/**
 * 内部オブジェクト構造を持たない最小単位のシミュレーターユニットを表します。
 * 
 */
public interface LeafSimulatable extends Simulatable {
	
	public void init ();
	public void exec () throws InterruptedException;
	public void finish ();
	public boolean finished ();
	
}
