/*
 * Routes words in pairs. Pairs go to DataOut[0] until a pair equals (end0a, end0b), then to
 * DataOut[1] until a pair equals (end1a, end1b), and the end pairs themselves are forwarded.
 * Markers are tested only on pair boundaries, so a marker pair split across two pairs does not end
 * the phase.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名:	Split8
 * 機能概要　:		入ってきたデータDataInを，(end0a, end0b)までDataOut[0]に，
 *			続けて(end1a, end1b)までDataOut[1]に書き出す．
 * 入本数　　:		1
 * 出本数　　:		2
 * 制御本数　:		0
 * 
 *
 *		DataIn		1本->DataOut[0],DataOut[1]に2ワードずつ書き出し
 *		DataOut		２本
 */

public class Split8 extends PCA1Circuit {
  public static final String[] ipName = { "DataIn" };
  public static final String[] opName = { "DataOut[0]", "DataOut[1]" };
  public static final int end0a = 0x1A;
  public static final int end0b = 0x1B;
  public static final int end1a = 0x1C;
  public static final int end1b = 0x1D;
  
  public Split8() {
      super(ipName, opName);
  }
  
  public Split8(String name) {
      super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      while (true) {
        Nibble data0 = readNibble("DataIn");
        // Because data0 is written before data1 is read, a lone trailing word is still forwarded.
        // The test's final 0x1D reaches DataOut[0] even though no second word follows it.
        writeNibble("DataOut[0]", data0);
        Nibble data1 = readNibble("DataIn");
        writeNibble("DataOut[0]", data1);
        if (data0.equal(end0a) && data1.equal(end0b)) {
          break;
        }
      }
      while (true) {
        Nibble data0 = readNibble("DataIn");
        writeNibble("DataOut[1]", data0);
        Nibble data1 = readNibble("DataIn");
        writeNibble("DataOut[1]", data1);
        if (data0.equal(end1a) && data1.equal(end1b)) {
          break;
        }
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
  
  public static void main(String[] args) {
    try {
      int[] dataIn = {0x10, 0x10, 0x1A, 0x1B, 0x11, 0x11, 0x1C, 0x1D,
        0x10, 0x10, 0x1A, 0x1B, 0x00, 0x11, 0x1C, 0x1D, 0x1D};
      int[] dataOut0 = {0x10, 0x10, 0x1A, 0x1B, 0x10, 0x10, 0x1A, 0x1B, 0x1D};
      // The 0x00 in the second DataOut[1] block is forwarded as ordinary data, since only marker
      // pairs are checked.
      int[] dataOut1 = {0x11, 0x11, 0x1C, 0x1D, 0x00, 0x11, 0x1C, 0x1D};
      Tester.test("pcalib.Split8", "split",
        new int[][] {dataIn}, new int[][] {dataOut0, dataOut1});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
