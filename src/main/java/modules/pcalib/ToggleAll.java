/*
 * Passes one data nibble from each of two inputs per exec call, DataIn[0] first, and skips clear
 * nibbles on both. The expected output in main alternates the two inputs value by value: 0x10,
 * 0x1F, 0x11 and so on.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * Açő©Įé»é¬é═é╩é┐é─(2ü┌2Þ─) 
 */
public class ToggleAll extends PCA1Circuit {
  public static final String[] ipName = new String[]{
    "DataIn[0]", "DataIn[1]"
  };
  public static final String[] opName = new String[]{
    "DataOut"
  };

  public ToggleAll() {
    super(ipName, opName);
  }

  public ToggleAll(String name_) {
    super(name_, ipName, opName);
  }

  public void exec() throws InterruptedException {
    try {
      Nibble data;

      // DataIn[0]é¬é┬é╔é│é╚é»é ▓
      while ( (data=readNibble("DataIn[0]")).isClear() );

      writeNibble("DataOut", data);

      // DataIn[1]é¬é┬é╔é│é╚é»é ▓
      while ( (data=readNibble("DataIn[1]")).isClear() );

      writeNibble("DataOut", data);
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x10, 0x11, 0x12, 0x00}; // ö╝Æl
      int[] dataIn1 = {0x1F, 0x1E, 0x1D, 0x00}; // ▓ô▓
      // The expected sequence has no 0x00: clear nibbles never reach DataOut.
      int[] dataOut = {0x10, 0x1F, 0x11, 0x1E, 0x12, 0x1D};
      Tester.test("pcalib.ToggleAll", "toggle",
                  new int[][]{dataIn0, dataIn1},
                  new int[][]{dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
}
