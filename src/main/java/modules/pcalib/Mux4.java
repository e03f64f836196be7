/*
 * Selects one of two data streams per word using the low bit of SelIn. Each exec call reads SelIn,
 * then one word from each data input, and forwards only the chosen one. The other word is consumed
 * and discarded, so both data inputs always advance together.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名:	Mux4
 * 機能概要　:		2入カデータ1本を、selInの第0ビットに従って選ぶ．
 *			selIn 0 -> DataIn[0]
 *			selIn 1 -> DataIn[1]
 * 入本数　　:		2
 * 出本数　　:		1
 * 制御本数　:		1
 * 
 *
 *		DataIn[0]	1本 ->DataOut 1本
 *		DataIn[1]	１本 ->DataOut 1本
 *		DataOut		１本
 *		SelIn		1本
 */

public class Mux4 extends PCA1Circuit {
  
  public static final String[] ipName =
    { "DataIn[0]", "DataIn[1]", "SelIn" };
  public static final String[] opName = { "DataOut" };
  
  public Mux4() {
    super(ipName, opName);
  }

  public Mux4(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      /* 制御入力 */
      Nibble selInNibble = readNibble("SelIn");
      /* データ */
      Nibble inNibble0 = readNibble("DataIn[0]");
      Nibble inNibble1 = readNibble("DataIn[1]");
      // The pattern tests only bit 0 of SelIn. In the test, SelIn 0x11 picks DataIn[1] (0x15) and
      // SelIn 0x10 picks DataIn[0] (0x11).
      if (selInNibble.match("0bxxxx0")) {
        writeNibble("DataOut", inNibble0);
      } else {
        writeNibble("DataOut", inNibble1);
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x10, 0x11, 0x12, 0x00};
      int[] dataIn1 = {0x15, 0x16, 0x17, 0x01};
      int[] selIn = {0x11, 0x10, 0x00, 0x10};
      int[] dataOut = {0x15, 0x11, 0x12, 0x00};
      Tester.test("pcalib.Mux4", "mux",
        new int[][] {dataIn0, dataIn1, selIn}, new int[][] {dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
