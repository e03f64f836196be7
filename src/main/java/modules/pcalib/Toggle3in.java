/*
 * Concatenates three input streams: exec forwards each nibble from DataIn[0] to DataOut until one
 * reports isClear(), then does the same for DataIn[1] and DataIn[2]. It ends by writing one clear
 * marker. Both constructors share the static port-name arrays, and main checks exec against fixed
 * inputs through Tester.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/**
 * Açő©Įé»é¬é═é╩é┐é─(3ü┌2Þ─) 
 */
public class Toggle3in extends PCA1Circuit {
  public static final String[] ipName = new String[]{
    "DataIn[0]", "DataIn[1]", "DataIn[2]"
  };
  public static final String[] opName = new String[]{
    "DataOut"
  };
  
  public Toggle3in() {
    super(ipName, opName);
  }

  public Toggle3in(String name_) {
    super(name_, ipName, opName);
  }

  public void exec() throws InterruptedException {
    try {
      Nibble data;

      // DataIn[0]é­é┬é╔é│é╚é»é ▓
      while ( !(data=readNibble("DataIn[0]")).isClear() ) {
        writeNibble("DataOut", data);
      }

      // DataIn[1]é­é┬é╔é│é╚é»é ▓
      while ( !(data=readNibble("DataIn[1]")).isClear() ) {
        writeNibble("DataOut", data);
      }
      
      // DataIn[2]é¬é╚é│é╚é»é ▓
      while ( !(data=readNibble("DataIn[2]")).isClear() ) {
        writeNibble("DataOut", data);
      }
      // data still holds the clear nibble that ended the DataIn[2] loop, so only one clear marker
      // follows the merged data. The clear nibbles that ended the first two loops are not
      // forwarded.
      writeNibble("DataOut", data.toClear());
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    try {
      int[] dataIn0 = {0x10, 0x11, 0x12, 0x00}; // ö╝Æl
      int[] dataIn1 = {0x15, 0x16, 0x17, 0x00}; // ▓ô▓
      int[] dataIn2 = {0x1A, 0x1B, 0x1C, 0x00}; // ▓Ü▓
      // Expected output: each input's values before its 0x00, in port order, then a single 0x00.
      int[] dataOut = {0x10, 0x11, 0x12, 0x15, 0x16, 0x17, 0x1A, 0x1B, 0x1C, 0x00};
      Tester.test("pcalib.Toggle3in", "toggle",
                  new int[][]{dataIn0, dataIn1, dataIn2},
                  new int[][]{dataOut});
    } catch (PCAException e) {
      e.printStackTrace();
    }
  }
}
