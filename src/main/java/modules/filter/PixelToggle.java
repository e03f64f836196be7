/*
 * Splits one nibble stream into two in groups of three. Each exec reads six nibbles in turn and
 * sends the first three to pixel-out1 and the next three to pixel-out2, keeping their order within
 * each group.
 */
package modules.filter;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;

public class PixelToggle extends PCA1Circuit {
    public static final String[] inputs = {"pixel-in"};
    public static final String[] outputs = {"pixel-out1", "pixel-out2"};

    public PixelToggle() {
        super(inputs, outputs);
    }
    
    public void exec() throws InterruptedException {
        try {
            writeNibble("pixel-out1", readNibble("pixel-in"));
            writeNibble("pixel-out1", readNibble("pixel-in"));
            writeNibble("pixel-out1", readNibble("pixel-in"));
            writeNibble("pixel-out2", readNibble("pixel-in"));
            writeNibble("pixel-out2", readNibble("pixel-in"));
            writeNibble("pixel-out2", readNibble("pixel-in"));            
        }
        catch (PCAException ex) {
            ex.printStackTrace();
        }
    }

}
