/*
 * Feeds four values from a Maker into DivShift, with the module's modulus output looped back to
 * its own modulus input. The low four bits of each value on ModLastOut go into a queue that the
 * test polls with a timeout.
 */
package modules.pcalib;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.test.Maker;

import junit.framework.TestCase;

public class DivShiftTest extends TestCase {

	/**
	 * With ModOut looped straight back to ModIn nothing is subtracted, so the 16 shifts bring the
	 * dividend itself into the remainder.
	 */
	public void testShiftsInTheDividendBits() throws Exception {
		final BlockingQueue<Integer> last = new LinkedBlockingQueue<Integer>();
		DefaultCompositeModule parent = new DefaultCompositeModule();
		Maker dividend = new Maker();
		dividend.setProperty(Maker.PROPERTY_STREAM, new int[] { 0x1A, 0x15, 0x13, 0x1C });
		parent.createModule("dividend", dividend);
		parent.createModule("div", new DivShift());
		parent.createModule("last", new DefaultFunctionalModule(new String[] { "in" }, new String[0]) {
			public void exec() throws InterruptedException {
				try {
					// Only the low nibble is kept for the comparison.
					last.add(read("in").getValue() & 15);
				} catch (PCAException e) {
					fail(e.toString());
				}
			}
		});
		parent.createChannel("dividend", "DataOut", "div", "DivIn");
		// This channel joins two ports of the same module.
		parent.createChannel("div", "ModOut", "div", "ModIn");
		parent.createChannel("div", "ModLastOut", "last", "in");
		DefaultCompositeModuleRunner runner = new DefaultCompositeModuleRunner(parent);
		runner.startSimulation();
		try {
			// The expected values are the low nibbles of the four dividend values, A, 5, 3 and C,
			// in reverse order.
			for (int expected : new int[] { 0xC, 0x3, 0x5, 0xA }) {
				// poll returns null after five seconds without a value, which fails the assertion.
				assertEquals(Integer.valueOf(expected), last.poll(5, TimeUnit.SECONDS));
			}
		} finally {
			runner.stopSimulation();
		}
	}
}
