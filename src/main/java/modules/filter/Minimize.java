/*
 * Shrinks a nibble stream to a quarter of its length by averaging in two passes, and main runs it
 * on a 128 by 128 image to write a 64 by 64 one. Each pass is a PixelToggle followed by an Ave4.
 * The toggle deals groups of three nibbles alternately to its two outputs, and the Ave4 averages
 * them position by position, so six nibbles become three. The first pass feeds the second, so
 * twelve nibbles in give three out.
 */
package modules.filter;

import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.Module;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunnerListener;

import modules.image.Nibble444toRGB;
import modules.image.PictFileReader;
import modules.image.PictFileWriter;
import modules.image.RGBtoNibble444;
import modules.image.RecursiveIndexSequencer;

public class Minimize extends DefaultCompositeModule {

    public static final String[] inputs = { "pixel-in" };

    public static final String[] outputs = { "pixel-out" };

    public Minimize() {
        super(inputs, outputs);
        initialize();
    }

    public void initialize() {
    	createModule("first-toggle", new PixelToggle());
        createModule("first-ave4", new Ave4());
    	createChannel("c1", "first-toggle", "pixel-out1", "first-ave4", "ina");
        createChannel("c2", "first-toggle", "pixel-out2", "first-ave4", "inb");
        
    	createModule("second-toggle", new PixelToggle());
        createModule("second-ave4", new Ave4());
        createChannel("c3", "second-toggle", "pixel-out1", "second-ave4", "ina");
        createChannel("c4", "second-toggle", "pixel-out2", "second-ave4", "inb");

    	// Chaining the two passes is what gives the four-to-one ratio. With only one pass, the
    	// stream would be half length and would no longer match the writer's size.
    	createChannel("c5", "first-ave4", "out", "second-toggle", "pixel-in");
    	
        bindPort("pixel-in", "first-toggle", "pixel-in");
        bindPort("pixel-out", "second-ave4", "out");
    }
    
    public static void main(String args[]) {
        CompositeModule cm = new DefaultCompositeModule();
        Module reader = new PictFileReader();
        reader.setProperty("filename", "testin.png");
        reader.setProperty("width", new Integer(128));
        reader.setProperty("height", new Integer(128));
        ((PictFileReader)reader).setSequencer(new RecursiveIndexSequencer(128));
        Module writer = new PictFileWriter();
        writer.setProperty("filename", "testout.png");
        // The writer has half the reader's width and height because the output holds a quarter of
        // the input's nibbles: 128 by 128 in, 64 by 64 out. For the same reason its sequencer uses
        // 64, not the reader's 128.
        writer.setProperty("width", new Integer(64));
        writer.setProperty("height", new Integer(64));
        ((PictFileWriter)writer).setSequencer(new RecursiveIndexSequencer(64));
        cm.createModule("minimize", new Minimize());
        cm.createModule("reader", reader);
        cm.createModule("writer", writer);
        cm.createModule("castr", new RGBtoNibble444());
        cm.createModule("castw", new Nibble444toRGB());
        cm.createChannel("c1", "reader", "rgb-out", "castr", "rgb-in");
        cm.createChannel("c2", "castw", "rgb-out", "writer", "rgb-in");
        cm.createChannel("c3", "castr", "nibble-out", "minimize", "pixel-in");
        cm.createChannel("c4", "minimize", "pixel-out", "castw", "nibble-in");
        ModuleRunner mr = new DefaultCompositeModuleRunner(cm);
        mr.addListener(new ModuleRunnerListener() {
            public void simulationStarted(ModuleRunner r) {
                System.out.println("simulation started");
            }

            public void simulationStopped(ModuleRunner r) {
            }

            public void simulationFinished(ModuleRunner r) {
            }
        });
        mr.startSimulation();
    }
}
