/*
 * Forwards each word from DataIn to DataOut unchanged. Its exec body is the same as PassThrough's,
 * and this code adds no waiting or buffering of its own.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名：	PassThroughLong Deleyモジュール
 * 機能概要　:		遅延をかましたように見せかけるだけのモジュール．
 * 入本数　　:		1
 * 出本数　　:		1
 * 制御本数　:		0
 * 
 *
 *		DataIn		1本->DataOut 1本
 *		DataOut		1本
 */

public class PassThroughLong extends PCA1Circuit {
  
  public static final String[] ipName = { "DataIn" };
  public static final String[] opName = { "DataOut" };
  
  public PassThroughLong() {
    super(ipName, opName);
  }
  
  public PassThroughLong(String name) {
    super(name, ipName, opName);
  }

  /**
   * One word is read and written per call. On a PCAException, nothing is written for that call.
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
      int[] dataIn = {0x10, 0x11, 0x12};
      int[] dataOut = {0x10, 0x11, 0x12};
      Tester.test("pcalib.PassThroughLong", "through",
        new int[][] {dataIn}, new int[][] {dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
