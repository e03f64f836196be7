/*
 * Checks that a state module starts in the state set as initial and then follows the name each
 * state function returns. Two states each write their number and hand over to the other, and a
 * functional module reads the values into a queue, so the expected stream is 2, 1, 2, 1. The test
 * thread polls that queue with a timeout, so a stall fails the test instead of hanging it.
 */
package jp.ac.quasatix.graphsim.nodex;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;

import junit.framework.TestCase;

public class DefaultStateModuleTest extends TestCase {

	/**
	 * Writes its value, then hands over to the next state.
	 */
	static class Emit extends DefaultStateFunction {
		int value;
		String next;
		Emit(int value, String next) {
			this.value = value;
			this.next = next;
		}
		public String exec(String currentState) throws InterruptedException {
			try {
				write("out", new DataObject(value));
			} catch (PCAException e) {
				fail(e.toString());
			}
			return next;
		}
	}

	public void testStatesRunInOrderFromTheInitialState() throws Exception {
		// No inputs and a single output, "out", which every Emit writes to.
		DefaultStateModule states = new DefaultStateModule(new String[0], new String[] { "out" });
		states.setState("one", new Emit(1, "two"));
		states.setState("two", new Emit(2, "one"));
		// Starting at "two" rather than "one" is what makes the first value 2, so the initial
		// state, not the order of setState calls, decides where the run begins.
		states.setInitialState("two");

		final BlockingQueue<Integer> seen = new LinkedBlockingQueue<Integer>();
		DefaultCompositeModule parent = new DefaultCompositeModule();
		parent.createModule("states", states);
		parent.createModule("reader", new DefaultFunctionalModule(new String[] { "in" }, new String[0]) {
			public void exec() throws InterruptedException {
				try {
					seen.add(read("in").getValue());
				} catch (PCAException e) {
					fail(e.toString());
				}
			}
		});
		parent.createChannel("states", "out", "reader", "in");
		DefaultCompositeModuleRunner runner = new DefaultCompositeModuleRunner(parent);
		runner.startSimulation();
		try {
			for (int expected : new int[] { 2, 1, 2, 1 }) {
				// poll returns null after five seconds with no value, and null then fails
				// assertEquals.
				assertEquals(Integer.valueOf(expected), seen.poll(5, TimeUnit.SECONDS));
			}
		} finally {
			// In finally, so the module threads are stopped even when an assertion fails.
			runner.stopSimulation();
		}
	}
}
