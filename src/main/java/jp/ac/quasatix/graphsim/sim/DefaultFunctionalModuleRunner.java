/*
 * Runs one leaf unit on a thread of its own. The thread calls init once, then exec repeatedly,
 * each step optionally after syncSleep on the shared sync object, until the unit reports finished
 * or the thread is interrupted. It then calls finish. startSimulation starts the thread,
 * stopSimulation interrupts it and waitFinishSimulation joins it.
 */
package jp.ac.quasatix.graphsim.sim;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.ac.quasatix.graphsim.node.SyncObject;

public class DefaultFunctionalModuleRunner
	extends		Thread
	implements	ModuleRunner {

	private LeafSimulatable model;
	private SyncObject sync;
	private List listeners;
	
	public DefaultFunctionalModuleRunner (LeafSimulatable behavior) {
		this(behavior, null);
	}
	
	public DefaultFunctionalModuleRunner (LeafSimulatable behavior, SyncObject syncObject) {
		this.model = behavior;
		this.sync = syncObject;
		
		initListeners();
	}
	
	public void run () {
		model.init();
		
		// finished is checked before each step, so a unit that is already finished after init
		// never runs exec.
		while (!model.finished() && !isInterrupted()) {
			try {
				if (sync != null)
					sync.syncSleep();
				model.exec();
			}
			catch (InterruptedException ie) {
				// An interrupt raised inside syncSleep or exec ends the loop here, and finish
				// still runs.
				break;
			}
		}
		
		model.finish();
	}
	
	/**
	 * A Thread can be started only once, so a second call throws IllegalThreadStateException and
	 * this runner cannot be restarted.
	 */
	public void startSimulation () {
		start();
	}
	
	public void stopSimulation () {
		// Interrupting only sets the flag and wakes a blocked sleep; an exec step already running
		// completes before the loop sees it.
		interrupt();
	}
	
	public boolean isFinished () {
		return model.finished();
	}
	
	public void waitFinishSimulation () throws InterruptedException {
		// Blocks until run returns, that is, after finish has been called.
		join();
	}
	
	
	///////////////////////////////////////////////////////////////////////
	
	
	protected void initListeners () {
		listeners = new LinkedList();
	}
	
	protected void notifyStarted () {
		Iterator ite = listeners.iterator();
		while (ite.hasNext()) {
			((ModuleRunnerListener) ite.next()).simulationStarted(this);
		}
	}
	
	protected void notifyStopped () {
		Iterator ite = listeners.iterator();
		while (ite.hasNext()) {
			((ModuleRunnerListener) ite.next()).simulationStopped(this);
		}
	}
	
	protected void notifyFinished () {
		Iterator ite = listeners.iterator();
		while (ite.hasNext()) {
			((ModuleRunnerListener) ite.next()).simulationFinished(this);
		}
	}
	
	public void addListener (ModuleRunnerListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener (ModuleRunnerListener listener) {
		listeners.remove(listener);
	}
	
}
