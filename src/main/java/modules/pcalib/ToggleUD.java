/*
 * Joins two input streams in port order. It forwards DataIn[0] nibbles unchanged until end0, then
 * DataIn[1] nibbles until end1, and finally writes the out value as an end marker. The end values
 * are matched with equal() and are never forwarded. Unlike ToggleDU, nothing is converted, the
 * order is DataIn[0] first, and the closing value is 0x1C.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * Açő©Įé»é¬é═é╩é┐é─(2ü┌1Þ─)
 *
 * - ķ°¢¦Įé®é┌Æķ¦mÆlé¬é­é½éóÆlé­ü╝Æl0ö┌é╣é”éķ
 * - Æ╩ÅDé═ÅéĀöé╦ÅoéĘ
 *
 * éųéŌé▀[0]é¬é┼é½é╚éóé╝éßé┼é╚é®é┴é˝,
 * éŌé╔¢▀éĶÆlé­ö┌é╣é”é½é┴é─é╚é¬é╣(26)éŲÆķ¦mÆl(28)
 */
public class ToggleUD extends PCA1Circuit {
  public static final String[] ipName = new String[]{
    "DataIn[0]", "DataIn[1]"
  };
  public static final String[] opName = new String[]{
    "DataOut"
  };

  /**
   * end0 (0x1A) and end1 (0x1B) mark the end of each input. out (0x1C) is the single value written
   * after both.
   */
  public static final int end0 = 0x1A;
  public static final int end1 = 0x1B;
  public static final int out = 0x1C;

  public ToggleUD() {
    super(ipName, opName);
  }

  public ToggleUD(String name_) {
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

        writeNibble("DataOut", data);
      }

      // Reached only after both end values have been read. With the test data, it follows 0x10,
      // 0x11, 0x12, 0x15, 0x16, 0x17.
      writeNibble("DataOut", new Nibble(out));
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x10, 0x11, 0x12, 0x1A, 0x00}; // ö╝Æl
      int[] dataIn1 = {0x15, 0x16, 0x17, 0x1B, 0x00}; // ÆķŁm
      int[] dataOut = {0x10, 0x11, 0x12, 0x15, 0x16, 0x17, 0x1C, 0x00};
      Tester.test("pcalib.ToggleUD", "toggle",
                  new int[][]{dataIn0, dataIn1},
                  new int[][]{dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
}
