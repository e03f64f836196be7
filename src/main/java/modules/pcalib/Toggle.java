/*
 * Alternates between two streams one run at a time. Words from DataIn[0] are forwarded up to and
 * including the first non-data word, then words from DataIn[1] the same way, and then the call
 * returns. Each call therefore passes one run from each input, in that order.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名:	Toggle
 * 機能概要　:		入力1,2,1,2,・・と入力があった時，が変化するまで出力．
 * 入本数　　:		2
 * 出本数　　:		1
 * 制御本数　:		0
 * 
 *
 *		DataIn[0]	1本->DataOut 1本
 *		DataOut		1本 ->DataIn[0], DataIn[1] から交互に
 *		DataIn[1]	１本->DataOut 1本
 */

public class Toggle extends PCA1Circuit {
  
  public static final String[] ipName = { "DataIn[0]", "DataIn[1]" };
  public static final String[] opName = { "DataOut" };
  
  public Toggle() {
    super(ipName, opName);
  }
  
  public Toggle(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      while (true) {
        Nibble data = readNibble("DataIn[0]");
        writeNibble("DataOut", data);
        if (!data.isData()) {
          break;
        }
      }
      while (true) {
        Nibble data = readNibble("DataIn[1]");
        writeNibble("DataOut", data);
        if (!data.isData()) {
          break;
        }
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x10, 0x11, 0x12, 0x00, 0x16, 0x17, 0x18, 0x00};
      int[] dataIn1 = {0x13, 0x14, 0x15, 0x00, 0x19, 0x1A, 0x1B, 0x00};
      // In the test, 0x00 closes each run, while 0x1A and 0x1B travel as ordinary data. The output
      // runs come from DataIn[0], DataIn[1], DataIn[0], DataIn[1].
      int[] dataOut = {0x10, 0x11, 0x12, 0x00, 0x13, 0x14, 0x15, 0x00,
        0x16, 0x17, 0x18, 0x00, 0x19, 0x1A, 0x1B, 0x00};
      Tester.test("pcalib.Toggle", "toggle",
        new int[][] {dataIn0, dataIn1}, new int[][] {dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
