/*
 * Averages two nibble streams pairwise. Each exec reads one nibble from ina and one from inb and
 * writes their mean, with integer division truncating, so 7 and 4 give 5.
 */
package modules.filter;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;

public class Ave4 extends PCA1Circuit {
    public static final String[] ipName = {"ina", "inb"};
    public static final String[] opName = {"out"};
	    
    public Ave4() {
        super(ipName, opName);
    }

    public void exec() throws InterruptedException {
        try {
            Nibble ina = readNibble("ina");
            Nibble inb = readNibble("inb");
            writeNibble("out", new Nibble((ina.dataValue() + inb.dataValue()) / 2));
        }
        catch (PCAException ex) {
            ex.printStackTrace();
        }
    }
}
