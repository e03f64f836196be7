/*
 * Splits one 24-bit RGB value into three nibbles and writes them red, green, then blue to one
 * output port. Nibble444toRGB reverses this.
 */
package modules.image;

import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.pca.Nibble;

public class RGBtoNibble444 extends DefaultFunctionalModule {
    public static final String[] inputs = {"rgb-in"};
    public static final String[] outputs = {"nibble-out"};

    public RGBtoNibble444() {
        super(inputs, outputs);
    }

    public void exec() throws InterruptedException {
        try {
            DataObject rgb = read("rgb-in");
            // For 0x12AB34 the shifts of 20, 12 and 4 leave 0x1, 0x12A and 0x12AB3, whose low
            // nibbles 1, A and 3 are the top nibbles of each channel.
            Nibble r = Nibble.makeData(rgb.getValue()>>20);
            Nibble g = Nibble.makeData(rgb.getValue()>>12);
            Nibble b = Nibble.makeData(rgb.getValue()>>4);

            write("nibble-out", r);
            write("nibble-out", g);
            write("nibble-out", b);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
