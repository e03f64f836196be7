/*
 * Covers the test tooling. Every listed self-test main under modules.pcalib is run in its own JVM
 * and must print its expected verdict. Tester.test must report true both for a wrong value and for
 * a value missing from the output. PCACircuitBuilder must refuse a class name that does not exist.
 */
package jp.ac.quasatix.graphsim.test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.PCACircuitBuilder;

import junit.framework.TestCase;
import modules.pcalib.PassThrough;

public class TesterTest extends TestCase {

	/**
	 * Classes under modules.pcalib whose main must end with the verdict ": OK".
	 */
	static final String[] OK = { "AddFirst", "AndCount", "Average", "Case", "Chop", "Copy", "DirInverse",
		"DoubleCall", "Filter", "FilterChop", "FilterPop", "FilterPopPlus", "If", "Ignore", "LastClear",
		"MakeClear", "MemOut", "Mux4", "MuxPlus", "NoClear", "PassThrough", "PassThroughLong", "SendByMem",
		"Split", "Split8", "SubPlus", "Tap", "Terminator", "Toggle", "Toggle3in" };
	// These send the expected stream but leave data in a channel.
	static final String[] NG = { "CallEver", "Choice", "CreateRoute", "Replace", "ToggleAll", "ToggleDU",
		"ToggleMem", "ToggleUD" };

	/**
	 * Each self-test main prints one verdict line and returns, two programs at a time.
	 */
	public void testEveryPcalibMainPrintsItsVerdictAndReturns() throws Exception {
		// Two worker threads keep at most two child JVMs running at once.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		List<Future<String>> outputs = new ArrayList<Future<String>>();
		List<String> expected = new ArrayList<String>();
		for (String[] group : new String[][] { OK, NG }) {
			for (final String klass : group) {
				// expected and outputs are filled in the same order, so index i pairs each class
				// with its verdict.
				expected.add(klass + (group == OK ? ": OK" : ": NG"));
				outputs.add(pool.submit(new Callable<String>() {
					public String call() throws Exception {
						ProgramRun run = new ProgramRun(new File("."), "modules.pcalib." + klass);
						try {
							return run.waitForEnd(30);
						} finally {
							// stop runs even when waitForEnd fails, so no child JVM is left
							// running.
							run.stop();
						}
					}
				}));
			}
		}
		pool.shutdown();
		for (int i = 0; i < outputs.size(); i++) {
			String out = outputs.get(i).get().trim();
			String verdict = expected.get(i);
			// The whole trimmed output must match one word followed by the verdict from its colon
			// on. For example, "Choice: NG" gives the pattern \w+: NG, so any extra line or text
			// fails the match.
			assertTrue(verdict + " <- " + out, out.matches("\\w+" + verdict.substring(verdict.indexOf(':'))));
		}
	}

	public void testReportsWrongAndMissingValues() throws Exception {
		int[][] in = { { 0x10, 0x11, 0x12 } };
		// The expected stream differs from the input at its second value, 0x13 against 0x11, and
		// Tester must report that as true.
		assertTrue(Tester.test(new PassThrough(), in, new int[][] { { 0x10, 0x13, 0x12 } }));
		// Here the expected stream has a fourth value, 0x13, that PassThrough never receives, so
		// that value is missing from the output.
		assertTrue(Tester.test(new PassThrough(), in, new int[][] { { 0x10, 0x11, 0x12, 0x13 } }));
	}

	public void testBuildRefusesAnUnknownName() {
		try {
			// The name becomes modules.pcalib.NoSuchModule, which Class.forName cannot load, so
			// build throws PCAException and fail is never reached.
			PCACircuitBuilder.build("pcalib.NoSuchModule");
			fail();
		} catch (PCAException expected) {
		}
	}
}
