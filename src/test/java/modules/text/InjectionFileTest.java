/*
 * Tests the text injection modules. A reader and a writer joined by one channel must copy a file
 * of integers unchanged, which is checked by polling the output file. A reader given a path it
 * cannot open must be finished once the simulation winds down.
 */
package modules.text;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;

import junit.framework.TestCase;

public class InjectionFileTest extends TestCase {

	/**
	 * Twenty integers, 16 to a line, each after a space, come back as they were; the short last
	 * line ends the input.
	 */
	public void testReaderToWriterRoundTrip() throws Exception {
		File in = File.createTempFile("injection-in", ".txt");
		File out = File.createTempFile("injection-out", ".txt");
		StringBuilder expected = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			// The integers are 100 to 119, each written after a space. A newline follows only the
			// sixteenth, at i == 15, so the file is " 100 … 115\n 116 … 119" with no final
			// newline.
			expected.append(" ").append(100 + i).append(i == 15 ? "\n" : "");
		}
		FileWriter text = new FileWriter(in);
		text.write(expected.toString());
		text.close();

		DefaultCompositeModule parent = new DefaultCompositeModule();
		InjectionFileReader reader = new InjectionFileReader();
		reader.setProperty(InjectionFileReader.PROPERTY_FILENAME, in.getPath());
		InjectionFileWriter writer = new InjectionFileWriter();
		writer.setProperty(InjectionFileWriter.PROPERTY_FILENAME, out.getPath());
		parent.createModule("reader", reader);
		parent.createModule("writer", writer);
		parent.createChannel("reader", "output", "writer", "input");
		DefaultCompositeModuleRunner runner = new DefaultCompositeModuleRunner(parent);
		runner.startSimulation();
		try {
			String written = "";
			for (long deadline = System.currentTimeMillis() + 10000;
			     written.length() < expected.length() && System.currentTimeMillis() < deadline; Thread.sleep(50)) {
				written = new String(Files.readAllBytes(out.toPath()));
			}
			assertEquals(expected.toString(), written);
		} finally {
			// The reader and writer are stopped before their files are deleted.
			runner.stopSimulation();
			in.delete();
			out.delete();
		}
	}

	/**
	 * A file that can't be opened finishes the reader before its first exec.
	 */
	public void testMissingFileFinishesTheReader() throws Exception {
		DefaultCompositeModule parent = new DefaultCompositeModule();
		InjectionFileReader reader = new InjectionFileReader();
		// No folder named no-such-folder is created, so this path cannot be opened.
		reader.setProperty(InjectionFileReader.PROPERTY_FILENAME, new File("no-such-folder", "in.txt").getPath());
		parent.createModule("reader", reader);
		DefaultCompositeModuleRunner runner = new DefaultCompositeModuleRunner(parent);
		runner.startSimulation();
		// The reader is the only module, so this wait depends on the reader finishing.
		runner.waitFinishSimulation();
		assertTrue(reader.finished());
	}
}
