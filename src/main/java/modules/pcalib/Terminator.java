/*
 * Sinks a stream: each exec call reads one word from DataIn and discards it. With an empty opName,
 * the circuit has no output ports.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * 機能概要　:		終端．データ出力がない．
 * 入本数　　:		1
 * 出本数　　:		0
 * 制御本数　:		0
 * 
 *
 *		DataIn		1本
 */

public class Terminator extends PCA1Circuit {

  public static final String[] ipName = { "DataIn" };
  public static final String[] opName = {};

  public Terminator() {
      super(ipName, opName);
  }
  
  public Terminator(String name) {
      super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      readNibble("DataIn");
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn = {0x10, 0x11, 0x12};
      // The expected outputs are an empty array, matching the empty opName.
      int[][] dataOut = {};
      Tester.test("pcalib.Terminator", "term",
        new int[][] {dataIn}, dataOut);
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
