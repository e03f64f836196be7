/*
 * Enlarges a nibble stream fourfold. Each exec reads a group of three nibbles and writes that same
 * group four times in order, so three nibbles in give twelve out, the reverse of Minimize's count.
 */
package modules.filter;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;

public class Pixelx4 extends PCA1Circuit {
    public static final String[] inputs = {"pixel-in"};
    public static final String[] outputs = {"pixel-out"};

    public Pixelx4() {
        super(inputs, outputs);
    }

    public void exec() throws InterruptedException {
        try {
	    Nibble n0 = readNibble("pixel-in");
	    Nibble n1 = readNibble("pixel-in");
	    Nibble n2 = readNibble("pixel-in");
	    for (int i=0; i<4; i++) {
		write("pixel-out", n0);
		write("pixel-out", n1);
		write("pixel-out", n2);
	    }
        }
        catch (PCAException ex) {
            ex.printStackTrace();
        }
    }

}
