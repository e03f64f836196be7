/*
 * Drives output from MemIn. Ordinary MemIn words are copied to DataOut, msend pulls exactly one
 * word from DataIn and writes it instead, mclear writes new Nibble(0), and mnop writes nothing.
 * DataIn is read only on msend, so it advances one word per msend.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名：	SendByMem
 * 機能概要　:		MemInのデータを書き出し、MemInが0x1Aを受け取るとDataInのデータを1つ書き出す．
 * 入本数　　:		2
 * 出本数　　:		1
 * 制御本数　:		0	!!!
 * 
 *
 *		DataIn		1本
 *		DataOut		１本
 */

public class SendByMem extends PCA1Circuit {
  
  public static final String[] ipName = { "DataIn", "MemIn" };
  public static final String[] opName = { "DataOut" };
  public static final int msend = 0x1A;
  public static final int mclear = 0x1B;
  public static final int mnop = 0x1C;

  public SendByMem() {
    super(ipName, opName);
  }
  
  public SendByMem(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      Nibble data = readNibble("MemIn");
      if (data.equal(msend)) {
        data = readNibble("DataIn");
        writeNibble("DataOut", data);
      } else if (data.equal(mclear)) {
        writeNibble("DataOut", new Nibble(0));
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
      int[] dataIn = {0x11};
      int[] memIn = {0x10, 0x10, 0x1B, 0x1C, 0x1A, 0x10};
      // Trace: the two 0x10 words are copied, 0x1B gives 0x00, 0x1C gives nothing, 0x1A sends
      // DataIn's 0x11, and the final 0x10 is copied.
      int[] dataOut = {0x10, 0x10, 0x00, 0x11, 0x10};
      Tester.test("pcalib.SendByMem", "send",
        new int[][] {dataIn, memIn}, new int[][] {dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
