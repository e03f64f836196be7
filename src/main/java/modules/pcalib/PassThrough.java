/*
 * Forwards each word from DataIn to DataOut unchanged, one word per exec call, with no reserved
 * values.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * 機能概要　:		特になし．入力をそのまま出力．
 * 入本数　　:		1
 * 出本数　　:		1
 * 制御本数　:		0
 * 
 *
 *		DataIn		1本->DataOut 1本
 *		DataOut		1本
 */

public class PassThrough extends PCA1Circuit {

	public static final String[] ipName = { "DataIn" };
	public static final String[] opName = { "DataOut" };

	public PassThrough() {
		super(ipName, opName);
	}

	public PassThrough(String name) {
		super(name, ipName, opName);
	}

	/**
	 * A PCAException from either port is printed and the call returns, so a failed read writes
	 * nothing.
	 */
	public void exec() throws InterruptedException {
		try {
			Nibble data = readNibble("DataIn");
			writeNibble("DataOut", data);
		} catch (PCAException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			int[] dataIn = { 0x10, 0x11, 0x12 };
			int[] dataOut = { 0x10, 0x11, 0x12 };
			// The expected output stream equals the input, word for word.
			Tester.test("pcalib.PassThrough", "through", new int[][] { dataIn }, new int[][] { dataOut });
		} catch (PCAException e) {
			e.printStackTrace();
		}
	}

}
