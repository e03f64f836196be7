/*
 * Filters a stream, one input word per exec call. Any word that is not clear is copied from DataIn
 * to DataOut, and clear words are consumed and dropped.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名：	NoClear
 * 機能概要　:		クリアのデータを捨て、それ以外をそのまま出力する．
 * 入本数　　:		1
 * 出本数　　:		1
 * 制御本数　:		0
 * 
 *
 *		DataIn		1本->DataOut 1本に書き出し
 *		DataOut		１本
 */

public class NoClear extends PCA1Circuit {
  
  public static final String[] ipName = { "DataIn" };
  public static final String[] opName = { "DataOut" };
  
  public NoClear() {
    super(ipName, opName);
  }
  
  public NoClear(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      /* データ */
      Nibble data = readNibble("DataIn");
      // The test expects 0x00, 0x01 and 0x02 to be dropped, and 0x10, 0x11 and 0x12 to pass.
      if (!data.isClear()) {
        writeNibble("DataOut", data);
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
  
  public static void main(String[] args) {
    try {
      int[] dataIn = {0x10, 0x11, 0x12, 0x00, 0x01, 0x02};
      int[] dataOut = {0x10, 0x11, 0x12};
      Tester.test("pcalib.NoClear", "noclear",
        new int[][] {dataIn}, new int[][] {dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
