/*
 * Forwards DataIn[0] to DataOut until end0, then processes DataIn[1] until end1. On DataIn[1], a
 * clear value becomes a clear nibble made by Nibble.makeClear, nop values are dropped, and
 * everything else is forwarded unchanged. Neither end value is written, and no trailing marker is
 * added.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * Açő©Įé»é¬é═é╩é┐é─(2ü┌1Þ─)
 *
 * - ķ°¢¦Įé®é┌ÑTÑtÑéĢ¹é­ö┌é╣é”éķ
 * - Æ╩ÅDé═ÅéĀöé╦ÅoéĘ
 * - ´╝ÅTÑtÑéé¬ÅśéĀöé╔ÅoéĘ
 *
 * éųéŌé▀[0]é¬é┼é½é╚éóé╝éßé┼é╚é®é┴é˝
 * éŌé╔¢▀éĶÆlé­ö┌é╣é”é½é┴é─é╚é¬é╣(26)
 */
public class ToggleMem extends PCA1Circuit {
  public static final String[] ipName = new String[]{
    "DataIn[0]", "DataIn[1]"
  };
  public static final String[] opName = new String[]{
    "DataOut"
  };

  /**
   * Control values: end0 ends the DataIn[0] loop. end1, clear and nop are checked only in the
   * DataIn[1] loop. On DataIn[0], a 0x1C or 0x1D is forwarded as plain data.
   */
  public static final int end0 = 0x1A;
  public static final int end1 = 0x1B;
  public static final int clear = 0x1C;
  public static final int nop = 0x1D;

  public ToggleMem() {
    super(ipName, opName);
  }

  public ToggleMem(String name_) {
    super(name_, ipName, opName);
  }

  public void exec() throws InterruptedException {
    try {
      Nibble data;
      
      while (true) {
        // DataIn[0]é¬é┬é╔é│é╚éĮé┬é╘éńÜ¼é©
        if ((data=readNibble("DataIn[0]")).equal(end0)) {
          break;
        }

        writeNibble("DataOut", data);
      }

      while (true) {
        // DataIn[1]é¬é┬é╔é│é╚éĮé┬é╘éńÜ¼é©
        if ((data=readNibble("DataIn[1]")).equal(end1)) {
          break;
        }

        // Example from main: input 0x1C is written as a clear nibble, and the expected output
        // lists it as 0x0C.
        if (data.equal(clear)) {
          writeNibble("DataOut", Nibble.makeClear(clear));
        }
        else if (data.equal(nop)) {
          // A nop is consumed without writing anything, so the test input 0x1D leaves no trace in
          // the expected output.
          continue;
        }
        else {
          writeNibble("DataOut", data);
        }
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x10, 0x11, 0x12, 0x1A, 0x00}; // ö╝Æl
      // After 0x15 is forwarded, 0x1C becomes a clear nibble, 0x1D is skipped, and 0x1B ends the
      // loop.
      int[] dataIn1 = {0x15, 0x1C, 0x1D, 0x1B, 0x00}; // TÑtÑéĢ¹éŲnop
      int[] dataOut = {0x10, 0x11, 0x12, 0x15, 0x0C, 0x00};
      Tester.test("pcalib.ToggleMem", "toggle",
                  new int[][]{dataIn0, dataIn1},
                  new int[][]{dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
}
