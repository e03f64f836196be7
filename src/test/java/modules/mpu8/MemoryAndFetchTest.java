package modules.mpu8;

import jp.ac.quasatix.graphsim.test.Tester;

import junit.framework.TestCase;

/**
 * Drives the units through Tester, which reports true on any wrong, missing or left-over value.
 */
public class MemoryAndFetchTest extends TestCase {

	public void testMemoryWritesAndReadsSingleAndBurst() throws Exception {
		int write = 2, read = 0, writeBurst = 3, readBurst = 1;
		int[] addr = { 5, 5, 10, 9 };
		int[] inst = { write, read, writeBurst, readBurst };
		int[] size = { 3, 4 };
		int[] dataIn = { 7, 1, 2, 3 };
		// Cell 9 was never written, so the burst read starts with 0.
		int[] dataOut = { 7, 0, 1, 2, 3 };
		assertFalse(Tester.test(new MEMunit(), new int[][] { addr, inst, size, dataIn }, new int[][] { dataOut }));
	}

	/**
	 * The counter starts at 1, steps by 1 on next 0 and by next otherwise; the fourth fetch has
	 * sent its command and address when it waits for memory.
	 */
	public void testFetchAdvancesTheProgramCounter() throws Exception {
		int[] instIn = { 0x11, 0x12, 0x13 };
		int[] next = { 0, 2, 0 };
		int[] instAddr = { 1, 2, 4, 5 };
		int[] instRead = { 0, 0, 0, 0 };
		assertFalse(Tester.test(new IFunit(), new int[][] { instIn, next }, new int[][] { instAddr, instRead, instIn }));
	}
}
