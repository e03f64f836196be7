/*
 * Subtracts DataIn[1] from DataIn[0] over number nibbles, low nibble first, writing each
 * difference nibble to DataOut and then a sign word to SignOut. Each result word keeps the 0x10
 * bit of its DataIn[0] word. SignOut carries bit 3 of the last difference nibble, the sign bit of
 * the two's complement result.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * モジュール名:	SubPlus
 * 機能概要　:		2ニブル毎の減算．減算結果の上ニブルのMSBをSignOutに出力する．
 * 入本数　　:		2
 * 出本数　　:		２
 * 制御本数　:		0
 * 
 *
 *		DataIn[0]	1本 ->DataOut 1本
 *		DataIn[1]	１本 ->DataOut 1本
 *		DataOut		1本
 *		SignOut		1本
 */

public class SubPlus extends PCA1Circuit {
  
  public static final String[] ipName =
      { "DataIn[0]", "DataIn[1]" };
  public static final String[] opName =
      { "DataOut", "SignOut" };
  
  public static final int number = 2;
  
  public SubPlus() {
      super(ipName, opName);
  }

  public SubPlus(String name) {
    super(name, ipName, opName);
  }
  
  public void exec() throws InterruptedException {
    try {
      Nibble inNibble0 = null, inNibble1 = null;
      int outData = 0;
      int carry = 1;
      for (int i = 0; i < number; i++) {
        inNibble0 = readNibble("DataIn[0]");
        inNibble1 = readNibble("DataIn[1]");
        // a − b is formed as a + (b XOR 0xF) + carry, with carry starting at 1. For example, the
        // pairs (0x14, 0x1B) and (0x14, 0x15) give 4 + 4 + 1 = 9 with carry 0, then 4 + 0xA + 0 =
        // 0xE. So the outputs are 0x19 and 0x1E, with SignOut 0x11.
        outData = inNibble0.dataValue() + (inNibble1.dataValue() ^ 0xF) + carry;
        carry = (outData >> 4) & 0x1;
        outData &= 0xf;
        writeNibble("DataOut", new Nibble(inNibble0.getValue() & 0x10 | outData));
      }
      writeNibble("SignOut", new Nibble(inNibble0.getValue() & 0x10 | ((outData >> 3) & 0x1)));
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x14, 0x14, 0x1b, 0x15};
      int[] dataIn1 = {0x1B, 0x15, 0x14, 0x14};
      int[] dataOut = {0x19, 0x1E, 0x17, 0x11};
      int[] signOut = {0x11, 0x10};
      Tester.test("pcalib.SubPlus", "sub",
        new int[][] {dataIn0, dataIn1}, new int[][] {dataOut, signOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

}
