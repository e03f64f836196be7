/*
 * Passes DataIn to DataOut until the replaceKey word arrives. The key is not forwarded; instead it
 * switches the source to MemIn, whose words are copied out until mend. Within a replacement,
 * mclear is written in cleared form, mnop is skipped, and mend is not written. These reserved
 * values differ from MemOut's, where mclear is 0x1A.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名：	Replace
 * 機能概要：		書換用の一連のデータをメモリリソースをから取り出し本流のパスに書き出す．
 * 入本数：			2				DataIn, MemIn
 * 出本数：			1				DataOut
 * 制御本数			0
 * 予約語：			0x1A (replaceKey)	書換キー入力．次の0x1Bが来るまでを書き換えパターンとする．
 *					0x1B (mend)		書換パターンの終了．OFFパターン．
 *					0x1C (mclear)	書き出しやめ．OFFパターン．
 *					0x1D (mnop)		無視される．OFFパターン．
 *
 *		DataIn		1本->DataOut 1本に書き出し
 *		MemIn		１本 ==> DataOut１本に書き出し
 *		DataOut		1本
 */

public class Replace extends PCA1Circuit {
  
  public static final String[] ipName = { "DataIn", "MemIn" };
  public static final String[] opName = { "DataOut" };
  
  public static final int replaceKey = 0x1A;
  public static final int mend = 0x1B;
  public static final int mclear = 0x1C;
  public static final int mnop = 0x1D;

  public Replace() {
    super(ipName, opName);
  }
  
  public Replace(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      /* 制御入力 */
      Nibble data = readNibble("DataIn");
      if (data.equal(replaceKey)) {
        // The loop keeps reading MemIn until mend arrives, and DataIn is not read meanwhile.
        while (true) {
          data = readNibble("MemIn");
          if (data.equal(mend)) {
            break;
          } else if (data.equal(mclear)) {
            writeNibble("DataOut", data.toClear());
          } else if (data.equal(mnop)) {
            // do nothing
          } else {
            writeNibble("DataOut", data);
          }
        }
      } else {
        writeNibble("DataOut", data);
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn = {0x10, 0x10, replaceKey, 0x10, 0x00};
      int[] memIn = {0x15, mnop, mclear, mend, 0x00};
      // Trace: the two 0x10 words pass. The key then reads 0x15 (written), mnop (skipped), mclear
      // (written as 0x0C) and mend (stop). Then 0x10 and 0x00 pass, and MemIn's last 0x00 is left
      // unread.
      int[] dataOut = {0x10, 0x10, 0x15, 0x0C, 0x10, 0x00};
      Tester.test("pcalib.Replace", "replace",
        new int[][] {dataIn, memIn}, new int[][] {dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
