package jp.ac.quasatix.graphsim.sim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Default Implementation of the Composite Simulation
 */
public class DefaultCompositeModuleRunner implements ModuleRunner, CompositeSimulatableListener {
	
	private List listeners = new LinkedList();
	private Map runners = new HashMap();
	private CompositeSimulatable model;
	
	public DefaultCompositeModuleRunner(CompositeSimulatable model) {
		this.model = model;
	}

	/**
	 * 1つのSimulatableを追加します
	 */
	protected synchronized ModuleRunner addSimulatable(String name, Simulatable model) {
		
		ModuleRunner runner;
		
		// A composite child gets a nested runner and a leaf child gets a thread runner; any other
		// Simulatable is rejected.
		if (model instanceof CompositeSimulatable)
			runner = new DefaultCompositeModuleRunner(
					(CompositeSimulatable) model);
		else if (model instanceof LeafSimulatable)
			runner = new DefaultFunctionalModuleRunner(
					(LeafSimulatable) model);
		else
			throw new RuntimeException("No such rules for simulation");

		// A duplicate name replaces the earlier runner in the map; that runner is not stopped
		// here.
		runners.put(name, runner);
		
		return runner;
	}

	/**
	 * 1つのSimulatableをdeleteする
	 */
	protected synchronized void removeSimulatable(String name) {
		// The name must already be present in runners. The child's runner is stopped before it is
		// dropped from the map.
		ModuleRunner runner = (ModuleRunner) runners.get(name);
		
		runner.stopSimulation();
		runners.remove(name);
	}
	
	public void startSimulation () {
		// Discards runners from an earlier run, so each start rebuilds them from the model's
		// current children.
		runners.clear();
		
		// Generate ModuleRunners
		Iterator ite = model.simulatableIterator();
		while (ite.hasNext()) {
			String name = (String) ite.next();
			Simulatable module = model.getSimulatable(name);
			addSimulatable(name, module);
		}
		
		// Set event listener
		model.addSimulatableListener(this);

		// Start simulation
		ite = new ArrayList(runners.values()).iterator();
		// Every child runner is created before any is started. The listener is attached before
		// any starts, so a child that a running module adds or removes starts or stops singly;
		// the loop walks a copy, since such an addition changes runners.
		while (ite.hasNext()) {
			((ModuleRunner) ite.next()).startSimulation();
		}

		notifyStarted();
	}

	protected void notifyStarted () {
		Iterator ite = listeners.iterator();
		while (ite.hasNext()) {
			((ModuleRunnerListener) ite.next()).simulationStarted(this);
		}
	}

	public void stopSimulation () {
		// iterate over a copy, since removeSimulatable modifies runners
		Iterator ite = new ArrayList(runners.keySet()).iterator();
		while (ite.hasNext()) {
			removeSimulatable((String) ite.next());
		}
		// Stops following child changes once every runner has been removed.
		model.removeSimulatableListener(this);
		notifyStopped();
	}

	protected void notifyStopped () {
		Iterator ite = listeners.iterator();
		while (ite.hasNext()) {
			((ModuleRunnerListener) ite.next()).simulationStopped(this);
		}
	}

	/**
	 * Always false; the composite never reports itself finished, so use waitFinishSimulation to
	 * block on the children.
	 */
	public boolean isFinished () {
		return false;
	}

	/**
	 * Waits on each child in turn and returns only after every child's wait has returned.
	 */
	public void waitFinishSimulation () throws InterruptedException {
		// Walks a copy taken under the lock, since a child added or removed meanwhile changes
		// runners.
		Iterator ite;
		synchronized (this) {
			ite = new ArrayList(runners.values()).iterator();
		}
		while (ite.hasNext()) {
			((ModuleRunner) ite.next()).waitFinishSimulation();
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

	// event handler
	public void simulatableAdded(CompositeSimulatable model, String name, Simulatable newSim) {
		// A child added during a run is started at once.
		addSimulatable(name, newSim).startSimulation();
	}
	public void simulatableRemoved(CompositeSimulatable model, String name, Simulatable oldSim) {
		removeSimulatable(name);
	}

}
