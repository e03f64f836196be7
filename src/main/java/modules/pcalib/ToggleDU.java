/*
 * Joins two input streams, DataIn[1] first, then DataIn[0]. Each loop passes each nibble through
 * toData() to DataOut until the port's end value arrives. A fixed out nibble follows both. End
 * values are matched with equal() and are never forwarded. main checks the order with Tester,
 * expecting the DataIn[1] values before the DataIn[0] values.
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
 * - ´╝Åoé═12ÆlööāVāōāObāŗ(เ245é░é▀)Åoé═
 *
 * éųéŌé▀[0]é¬é┼é½é╚éóé╝éßé┼é╚é®é┴é˝
 * éŌé╔¢▀éĶÆlé­ö┌é╣é”é½é┴é─é╚é¬é╣(26)
 */
public class ToggleDU extends PCA1Circuit {
  public static final String[] ipName = new String[]{
    "DataIn[0]", "DataIn[1]"
  };
  public static final String[] opName = new String[]{
    "DataOut"
  };

  /**
   * Sentinels: end1 (0x1B) stops the first loop, on DataIn[1], and end0 (0x1A) stops the second,
   * on DataIn[0].
   */
  public static final int end0 = 0x1A;
  public static final int end1 = 0x1B;

  /**
   * Written once after both sentinels have been seen. With the test inputs, the output is 0x15,
   * 0x16, 0x17, 0x10, 0x11, 0x12, then 0x0C.
   */
  public static final int out = 0x0C;

  public ToggleDU() {
    super(ipName, opName);
  }

  public ToggleDU(String name_) {
    super(name_, ipName, opName);
  }

  public void exec() throws InterruptedException {
    try {
      Nibble data;

      while (true) {
        // DataIn[1]é¬é┬é╔é│é╚éĮé┬é╘éńÜ¼é©
        if ((data=readNibble("DataIn[1]")).equal(end1)) {
          break;
        }

        // Unlike ToggleUD, each value is converted with toData() rather than forwarded as read.
        writeNibble("DataOut", data.toData());
      }

      while (true) {
        // DataIn[0]é¬é┬é╔é│é╚éĮé┬é╘éńÜ¼é©
        if ((data=readNibble("DataIn[0]")).equal(end0)) {
          break;
        }

        writeNibble("DataOut", data.toData());
      }

      // Æl12é­ÅoÅ┌é½éĘé┘é┐
      writeNibble("DataOut", new Nibble(out));
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x10, 0x11, 0x12, 0x1A, 0x00}; // ö╝Æl
      int[] dataIn1 = {0x15, 0x16, 0x17, 0x1B, 0x00}; // ▓ô▓
      int[] dataOut = {0x15, 0x16, 0x17, 0x10, 0x11, 0x12, 0x0C, 0x10};
      Tester.test("pcalib.ToggleDU", "toggle",
                  new int[][]{dataIn0, dataIn1},
                  new int[][]{dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
}
