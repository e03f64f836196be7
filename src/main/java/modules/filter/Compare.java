/*
 * Tests two nibble streams for closeness. Each exec reads one nibble from each input and writes 0
 * when they differ by at most one, else 1, so 5 and 6 give 0 while 5 and 8 give 1.
 */
package modules.filter;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;

public class Compare extends PCA1Circuit {
    public static final String[] inputs = {"ina", "inb"};
    public static final String[] outputs = {"out"};

    public Compare() {
        super(inputs, outputs);
    }

    public void exec() throws InterruptedException {
        try {
            Nibble a = readNibble("ina");
            Nibble b = readNibble("inb");
            write("out", Nibble.makeData(Math.abs(a.dataValue() - b.dataValue()) <= 1? 0: 1));
        }
        catch (PCAException ex) {
            ex.printStackTrace();
        }
    }

}
