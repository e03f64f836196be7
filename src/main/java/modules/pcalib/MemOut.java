/*
 * Copies each word from DataIn to DataOut, with two reserved values handled apart: mclear is
 * written in its cleared form from toClear, and mnop is dropped so nothing is written for it. Each
 * exec call consumes one input word and writes at most one.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名:	MemOut
 * 機能概要　:		メモリ書き出し．
 * 入本数　　:		1
 * 出本数　　:		1
 * 制御本数　:		２(mclear, mnop)
 * 
 *
 *		DataIn		1本->DataOut 1本に書き出し
 *		DataOut		１本
 */

public class MemOut extends PCA1Circuit {
  
  public static final String[] ipName = { "DataIn" };
  public static final String[] opName = { "DataOut" };
  public static final int mclear = 0x1A;
  public static final int mnop = 0x1B;

  public MemOut() {
    super(ipName, opName);
  }
  
  public MemOut(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      Nibble data = readNibble("DataIn");
      // The test expects 0x1A to come out as 0x0A and 0x1B to produce no output, so the five input
      // words {0x10, 0x11, 0x1A, 0x1B, 0x12} yield four output words.
      if (data.equal(mclear)) {
        writeNibble("DataOut", data.toClear());
      } else if (data.equal(mnop)) {
        // do nothing
      } else {
        writeNibble("DataOut", data);
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
  
  public static void main(String[] args) {
    try {
      int[] dataIn = {0x10, 0x11, 0x1A, 0x1B, 0x12}; // 0x1A: mclear, 0x1B: mnop
      int[] dataOut = {0x10, 0x11, 0x0A, 0x12}; // 0x0A: mclear をクリアしたもの
      Tester.test("pcalib.MemOut", "mux",
        new int[][] {dataIn}, new int[][] {dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
