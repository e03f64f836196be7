/*
 * Runs a sender and a receiver beside a PassThrough named victim. It then checks, by polling the
 * parent's counts, that ReadModule, CopyModule and WriteModule leave two new PassThrough instances
 * named copy and twin, and no channels.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.Module;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;

import junit.framework.TestCase;
import modules.pcalib.PassThrough;

public class ModuleTransferTest extends TestCase {

	/**
	 * The sender streams a clone of victim to the receiver (ReadModule) and copies victim in place
	 * (CopyModule); the receiver inserts what it got as "copy" (WriteModule) and, reading on,
	 * drains the closed channel, which then goes away.
	 */
	public void testModuleIsClonedStreamedAndInserted() throws Exception {
		DefaultCompositeModule parent = new DefaultCompositeModule();
		Module victim = new PassThrough();
		parent.createModule("victim", victim);
		// The sender's only port, "out", is never connected, so what it writes there goes to the
		// parent as control objects.
		parent.createModule("sender", new PCA1Circuit(new String[0], new String[] { "out" }) {
			boolean sent;
			public void exec() throws InterruptedException {
				try {
					write("out", new ReadModule("victim", "receiver", "in"));
					write("out", new CopyModule("victim", "twin"));
				} catch (PCAException e) {
					fail(e.toString());
				}
				sent = true;
			}
			// finished turns true after the single exec, once both control objects have been
			// written.
			public boolean finished() {
				return sent;
			}
		});
		parent.createModule("receiver", new PCA1Circuit(new String[] { "in" }, new String[] { "out" }) {
			public void exec() throws InterruptedException {
				try {
					// The cast relies on ReadModule delivering a ModuleStream on "in". The
					// receiver's "out" is also left unconnected, so its WriteModule goes to the
					// parent.
					write("out", new WriteModule("copy", (ModuleStream) read("in")));
				} catch (PCAException e) {
					fail(e.toString());
				}
			}
		});
		DefaultCompositeModuleRunner runner = new DefaultCompositeModuleRunner(parent);
		runner.startSimulation();
		try {
			// Five modules means victim, sender, receiver, copy and twin. The loop ends once both
			// counts are reached or after five seconds, and the asserts below then report
			// whichever count missed.
			for (long deadline = System.currentTimeMillis() + 5000;
			     (parent.moduleSize() < 5 || parent.channelSize() > 0) && System.currentTimeMillis() < deadline; ) {
				Thread.sleep(20);
			}
			assertEquals(5, parent.moduleSize());
			assertEquals(0, parent.channelSize());
			for (String name : new String[] { "copy", "twin" }) {
				assertTrue(parent.getModule(name) instanceof PassThrough);
				// assertNotSame shows each is a separate instance, not victim itself registered
				// under a second name.
				assertNotSame(victim, parent.getModule(name));
			}
		} finally {
			runner.stopSimulation();
		}
	}
}
