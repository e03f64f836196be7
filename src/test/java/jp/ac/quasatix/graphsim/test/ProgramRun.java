package jp.ac.quasatix.graphsim.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

/**
 * Test helper: runs a program's main in its own JVM on the test classpath, in a given folder,
 * and hands its output (stderr merged) over line by line.
 */
public class ProgramRun {

	private final Process process;
	private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
	private final StringBuilder output = new StringBuilder();
	private static final String END = new String("end of output");

	public ProgramRun(File dir, String mainClass) throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), mainClass);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		process = pb.start();
		final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
		Thread reader = new Thread() {
			public void run() {
				try {
					for (String line; (line = in.readLine()) != null; ) {
						lines.add(line);
					}
				} catch (IOException e) {
				}
				lines.add(END);
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Returns the next line, or null once the program has ended; fails when the deadline passes
	 * first.
	 */
	private String nextLine(long deadline) throws InterruptedException {
		String line = lines.poll(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
		if (line == null) {
			Assert.fail("no output within the time limit; so far:\n" + output);
		}
		if (line == END) {
			lines.add(END);
			return null;
		}
		output.append(line).append('\n');
		return line;
	}

	/**
	 * Reads lines until one matches regex and returns it; fails if the program ends or the
	 * seconds pass first.
	 */
	public String waitFor(String regex, long seconds) throws InterruptedException {
		long deadline = System.currentTimeMillis() + seconds * 1000;
		for (String line; (line = nextLine(deadline)) != null; ) {
			if (line.matches(regex)) {
				return line;
			}
		}
		Assert.fail("ended before a line matching " + regex + ":\n" + output);
		return null;
	}

	/**
	 * Waits for the program to end by itself and returns all it printed.
	 */
	public String waitForEnd(long seconds) throws InterruptedException {
		long deadline = System.currentTimeMillis() + seconds * 1000;
		while (nextLine(deadline) != null) {
		}
		Assert.assertTrue(process.waitFor(Math.max(1, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS));
		return output.toString();
	}

	public void stop() {
		process.destroyForcibly();
	}
}
