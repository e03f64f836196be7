/*
 * Duplicates the stream: each word read from DataIn is written to DataOut[0] and then to
 * DataOut[1]. Both outputs therefore carry the same sequence, clear words included.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名:	Tap
 * 機能概要　:		入力をコピーして2出力する．
 * 入本数　　:		1
 * 出本数　　:		2
 * 制御本数　:		0
 * 
 *
 *		DataIn		 1本->DataOut[0], DataOut[1] にコピー
 *		DataOut		２本
 */

public class Tap extends PCA1Circuit {
  
  public static final String[] ipName = { "DataIn" };
  public static final String[] opName = { "DataOut[0]", "DataOut[1]" };
  
  public Tap() {
      super(ipName, opName);
  }
  
  public Tap(String name) {
      super(name, ipName, opName);
  }
  
  /**
   * If the first write throws a PCAException, the second write is skipped, and that word reaches
   * neither DataOut[1] nor, depending on the failure, DataOut[0].
   */
  public void exec() throws InterruptedException {
    try {
      Nibble data = readNibble("DataIn");
      writeNibble("DataOut[0]", data);
      writeNibble("DataOut[1]", data);
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
  
  public static void main(String[] args) {
    try {
      int[] dataIn = {0x10, 0x11, 0x12, 0x00};
      int[] dataOut0 = {0x10, 0x11, 0x12, 0x00};
      int[] dataOut1 = {0x10, 0x11, 0x12, 0x00};
      Tester.test("pcalib.Tap", "tap",
        new int[][] {dataIn}, new int[][] {dataOut0, dataOut1});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
