/*
 * Deals the input stream out to two outputs in blocks of number words. Each exec call reads number
 * words into DataOut[0], then number more into DataOut[1], so one call consumes 2 * number words.
 * Words are not inspected, so clear words are forwarded like data.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名:	Split
 * 機能概要　:		入ってきたデータDataInを，2ワードずつ、２本の出力ズに書き出す．
 * 入本数　　:		1
 * 出本数　　:		2
 * 制御本数　:		0
 * 
 *
 *		DataIn		1本->DataOut[0],DataOut[1]に2ワードずつ書き出し
 *		DataOut		２本
 */

public class Split extends PCA1Circuit {
  
  public static final String[] ipName = { "DataIn" };
  public static final String[] opName = { "DataOut[0]", "DataOut[1]" };
  
  public static final int number = 2;
  
  public Split() {
    super(ipName, opName);
  }
  
  public Split(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      for (int i = 0; i < number; i++) {
        Nibble data = readNibble("DataIn");
        writeNibble("DataOut[0]", data);
      }
      for (int i = 0; i < number; i++) {
        Nibble data = readNibble("DataIn");
        writeNibble("DataOut[1]", data);
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
  
  public static void main(String[] args) {
    try {
      // With number 2, the eight words go out in blocks of two: 0x10 0x10 to DataOut[0], 0x11 0x11
      // to DataOut[1], 0x12 0x00 to DataOut[0], and 0x13 0x00 to DataOut[1].
      int[] dataIn = {0x10, 0x10, 0x11, 0x11, 0x12, 0x00, 0x13, 0x00};
      int[] dataOut0 = {0x10, 0x10, 0x12, 0x00};
      int[] dataOut1 = {0x11, 0x11, 0x13, 0x00};
      Tester.test("pcalib.Split", "split",
        new int[][] {dataIn}, new int[][] {dataOut0, dataOut1});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
