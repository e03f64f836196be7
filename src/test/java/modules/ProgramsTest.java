/*
 * Each test starts a program's main through ProgramRun and checks what it prints or writes. The
 * checks cover a greeting line, quantized image files, a 64-line walk of an 8 by 8 square, lines
 * from the dynamic examples and a unit-test main's summary. One test instead calls spec methods in
 * this JVM. expectLine serves programs that keep running, since it kills the process as soon as
 * the line shows up.
 */
package modules;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import jp.ac.quasatix.graphsim.test.ProgramRun;

import junit.framework.TestCase;
import modules.spec.ChannelSpec;
import modules.spec.ThreadSpec;

/**
 * Starts each program the way a user does, in its own JVM, and waits for the output it owes.
 */
public class ProgramsTest extends TestCase {

	/**
	 * Starts the program and waits for a line matching regex, then stops it.
	 */
	static void expectLine(String program, String regex, long seconds) throws Exception {
		// The program runs with the current folder as its working directory.
		ProgramRun run = new ProgramRun(new File("."), program);
		try {
			// waitFor fails on timeout or if the program ends first, and stop in finally kills the
			// JVM either way.
			run.waitFor(regex, seconds);
		} finally {
			run.stop();
		}
	}

	public void testHelloWorldPrintsItsLine() throws Exception {
		expectLine("modules.examples.HelloWorld", "Hello, World", 30);
	}

	public void testImageProgramsQuantizeAFlatPicture() throws Exception {
		// Minimize must give a 64 by 64 result and the others 128 by 128, all from the same 128 by
		// 128 input.
		checkImageProgram("modules.filter.Minimize", 64);
		checkImageProgram("modules.filter.Smooth", 128);
		checkImageProgram("modules.filter.RecursiveStage", 128);
		checkImageProgram("modules.examples.FourStageFilter", 128);
	}

	/**
	 * Runs the program on a flat 0x336699 testin.png in a folder of its own; the 4 bits a channel
	 * that pass through the nibbles give back a flat 0x306090.
	 */
	void checkImageProgram(String program, int size) throws Exception {
		// createTempFile reserves a unique name, which is then deleted and recreated as a folder,
		// so each program gets its own testin.png and testout.png.
		File dir = File.createTempFile("graphsim", "");
		dir.delete();
		dir.mkdir();
		File in = new File(dir, "testin.png");
		File out = new File(dir, "testout.png");
		BufferedImage picture = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 128; x++) {
			for (int y = 0; y < 128; y++) {
				picture.setRGB(x, y, 0x336699);
			}
		}
		ImageIO.write(picture, "PNG", in);
		ProgramRun run = new ProgramRun(dir, program);
		try {
			BufferedImage result = null;
			// Polls every 200 ms for up to a minute. A read that throws, or returns null while the
			// file is still partly written, leaves result null, and the loop tries again.
			for (long deadline = System.currentTimeMillis() + 60000; result == null; Thread.sleep(200)) {
				assertTrue(program + " wrote no testout.png", System.currentTimeMillis() < deadline);
				try {
					result = out.exists() ? ImageIO.read(out) : null;
				} catch (Exception stillWriting) {
				}
			}
			assertEquals(program, size, result.getWidth());
			assertEquals(program, size, result.getHeight());
			for (int x = 0; x < size; x++) {
				for (int y = 0; y < size; y++) {
					// The mask drops alpha. Each channel keeps only its high nibble: 0x33 becomes
					// 0x30, 0x66 becomes 0x60 and 0x99 becomes 0x90.
					assertEquals(program, 0x306090, result.getRGB(x, y) & 0xffffff);
				}
			}
		} finally {
			run.stop();
			out.delete();
			in.delete();
			dir.delete();
		}
	}

	public void testSequencerWalksTheSquareInZOrder() throws Exception {
		ProgramRun run = new ProgramRun(new File("."), "modules.image.RecursiveIndexSequencer");
		try {
			// waitForEnd requires the program to exit on its own; after trimming, each line of
			// output is one cell.
			String[] lines = run.waitForEnd(30).trim().split("\n");
			assertEquals(64, lines.length);
			assertEquals("c:0 x:0 y:0", lines[0]);
			assertEquals("c:1 x:1 y:0", lines[1]);
			assertEquals("c:2 x:0 y:1", lines[2]);
			assertEquals("c:6 x:2 y:1", lines[6]);
			assertEquals("c:63 x:7 y:7", lines[63]);
			Set<String> cells = new HashSet<String>();
			for (String line : lines) {
				// Dropping "c:n" leaves the x and y pair; 64 distinct pairs show every cell of the
				// square is visited exactly once.
				cells.add(line.substring(line.indexOf(' ')));
			}
			assertEquals(64, cells.size());
		} finally {
			run.stop();
		}
	}

	/**
	 * StreamGen(8) makes a tree nine levels deep: 511 copies of a, with gen, 512 modules.
	 */
	public void testDynamicCopyCopiesEachModuleTwicePerItem() throws Exception {
		expectLine("modules.dynamic.examples.DynamicCopy", "create\\[512\\]: .*", 60);
	}

	public void testDynamicThroughBringsEveryItemToTheEater() throws Exception {
		expectLine("modules.dynamic.examples.DynamicThrough", "\\d+, 1998000", 60);
	}

	public void testDynamicToggleAlternatesBetweenTheEaters() throws Exception {
		ProgramRun run = new ProgramRun(new File("."), "modules.dynamic.examples.DynamicToggle");
		try {
			int read = 0;
			while (read < 200) {
				String line = run.waitFor("eat[01] read \\d+", 60);
				// "eatN read " is ten characters, so substring(10) is the number and charAt(3) is
				// the eater's digit. eat0 must receive even values and eat1 odd ones.
				int value = Integer.parseInt(line.substring(10));
				assertEquals(line, line.charAt(3) == '0' ? 0 : 1, value % 2);
				read++;
			}
		} finally {
			run.stop();
		}
	}

	public void testSpecsRunTheirSmallestSizes() throws Exception {
		// These run inside the test JVM rather than in a child process, and pass only if they
		// return without throwing.
		ChannelSpec.oneChannelSpec(1000);
		ChannelSpec.oneDirectedChannelSpec(1000);
		ThreadSpec.checkThreads(1);
	}

	public void testUnitTestMainRunsItsTests() throws Exception {
		// The JUnit text runner prints this summary only when all of its tests pass, and here it
		// must have run exactly 11.
		expectLine("jp.ac.quasatix.graphsim.node.DefaultChannel_Test", "OK \\(11 tests\\)", 60);
	}
}
