/*
 * Works as a two-way multiplexer in which each SelIn word controls a block of number words. For
 * each word in the block, one word is read from both data inputs, and the one chosen by bit 0 of
 * SelIn goes to DataOut[0]. After the block, the SelIn word itself is echoed on DataOut[1], giving
 * one select word per block downstream.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名:	MuxPlus
 * 機能概要　:		2入力データ１本を、selInの第0ビットに従って選ぶ．
 *			選ばれたデータは、DataOutとselInに加算して送り出す．
 *			selIn 0 -> DataIn[0]
 *			selIn 1 -> DataIn[1]
 * 入本数　　:		2
 * 出本数　　:		２
 * 制御本数　:		1
 * 
 *
 *		DataIn[0]	1本 ->DataOut 1本
 *		DataIn[1]	１本 ->DataOut 1本
 *		DataOut		２本
 *		SelIn		1本
 */

public class MuxPlus extends PCA1Circuit {
  
  public static final String[] ipName =
      { "DataIn[0]", "DataIn[1]", "SelIn" };
  public static final String[] opName =
      { "DataOut[0]", "DataOut[1]" };
  
  public static final int number = 2;
  
  public MuxPlus() {
      super(ipName, opName);
  }

  public MuxPlus(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      /* 制御入力 */
      Nibble selInNibble = readNibble("SelIn");
      // A clear SelIn ends the call before any data input is read. In the test, the third SelIn,
      // 0x00, produces no output on either port.
      if (selInNibble.isClear()) {
        return;
      }
      for (int i = 0; i < number; i++) {
        /* データ */
        Nibble inNibble0 = readNibble("DataIn[0]");
        Nibble inNibble1 = readNibble("DataIn[1]");
        if (selInNibble.match("0bxxxx0")) {
          writeNibble("DataOut[0]", inNibble0);
        } else {
          writeNibble("DataOut[0]", inNibble1);
        }
      }
      // In the test, SelIn 0x11 yields 0x15 and 0x16 on DataOut[0], then 0x11 on DataOut[1].
      writeNibble("DataOut[1]", selInNibble);
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x10, 0x11, 0x12, 0x00};
      int[] dataIn1 = {0x15, 0x16, 0x17, 0x01};
      int[] selIn   = {0x11, 0x10, 0x00};
      int[] dataOut0 = {0x15, 0x16, 0x12, 0x00};
      int[] dataOut1 = {0x11, 0x10};
      Tester.test("pcalib.MuxPlus", "mux",
        new int[][] {dataIn0, dataIn1, selIn}, new int[][] {dataOut0, dataOut1});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
