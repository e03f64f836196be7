/*
 * Packs three successive nibbles from one input port into one RGB value, red first, and writes it
 * out. The shifts of 20, 12 and 4 put each nibble's data value at the top of its channel, so a red
 * value of 0xF becomes 0xF00000. Any exception, including a failed cast, is printed and nothing is
 * written.
 */
package modules.image;

import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.pca.Nibble;

public class Nibble444toRGB extends DefaultFunctionalModule {
    public static final String[] inputs = {"nibble-in"};
    public static final String[] outputs = {"rgb-out"};

    public Nibble444toRGB() {
        super(inputs, outputs);
    }

    public void exec() throws InterruptedException {
        try {
            // These three reads must stay in this order, because RGBtoNibble444 writes red, green
            // and then blue.
            Nibble r = (Nibble)read("nibble-in");
            Nibble g = (Nibble)read("nibble-in");
            Nibble b = (Nibble)read("nibble-in");

            DataObject rgb = new DataObject(
                (r.dataValue()<<20) |
                (g.dataValue()<<12) |
                (b.dataValue()<<4));

            write("rgb-out", rgb);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
