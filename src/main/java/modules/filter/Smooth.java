/*
 * Chooses, nibble by nibble, between an original stream and an enlarged coarse one. Pixelx4
 * expands the coarse input fourfold so its length matches the original. Two Taps then hand each
 * stream both to a Compare and to a Mux4. The Compare result drives the multiplexer's select
 * input, so at each position the output follows whether the two nibbles were within one of each
 * other.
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
import modules.pcalib.Mux4;
import modules.pcalib.Tap;

public class Smooth extends DefaultCompositeModule {
    public static final String[] inputs = {"pixel-in-ori", "pixel-in-ave"};
    public static final String[] outputs = {"pixel-out"};

    public Smooth() {
        super(inputs, outputs);
        initialize();
    }

    public void initialize() {
        createModule("otap", new Tap());
        createModule("stap", new Tap());
        // Enlarging first makes both streams the same length. Three coarse nibbles become twelve,
        // one for each of the twelve original nibbles Minimize averaged them from.
        createModule("x4", new Pixelx4());
        createModule("cmp", new Compare());
        createModule("mux", new Mux4());

	// Mux port 0 takes the original stream and port 1 the enlarged coarse one, in the same order
	// as Compare's ina and inb.
	createChannel("c1", "otap", "DataOut[0]", "mux", "DataIn[0]");
	createChannel("c2", "otap", "DataOut[1]", "cmp", "ina");
	createChannel("c3", "stap", "DataOut[0]", "mux", "DataIn[1]");
	createChannel("c4", "stap", "DataOut[1]", "cmp", "inb");
	createChannel("c5", "cmp", "out", "mux", "SelIn");
	createChannel("c6", "x4", "pixel-out", "stap", "DataIn");

	bindPort("pixel-in-ori", "otap", "DataIn");
	bindPort("pixel-out", "mux", "DataOut");
	bindPort("pixel-in-ave", "x4", "pixel-in");
    }

    public static void main(String args[]) {
	CompositeModule cm = new DefaultCompositeModule();
	Module reader = new PictFileReader();
	reader.setProperty("filename", "testin.png");
	reader.setProperty("width", new Integer(128));
	reader.setProperty("height", new Integer(128));
	Module writer = new PictFileWriter();
	writer.setProperty("filename", "testout.png");
	writer.setProperty("width", new Integer(128));
	writer.setProperty("height", new Integer(128));
	cm.createModule("reader", reader);
	cm.createModule("writer", writer);
	cm.createModule("castr", new RGBtoNibble444());
	cm.createModule("castw", new Nibble444toRGB());
	cm.createChannel("c1", "reader", "rgb-out", "castr", "rgb-in");
	cm.createChannel("c2", "castw", "rgb-out", "writer", "rgb-in");

	// Here the parts of RecursiveStage are wired by hand, with the minimize output sent straight
	// to smooth, giving a single level of filtering.
	cm.createModule("minimize", new Minimize());
	cm.createModule("smooth", new Smooth());
	cm.createModule("tap", new Tap());
	cm.createChannel("c5", "castr", "nibble-out", "tap", "DataIn");
	cm.createChannel("c6", "tap", "DataOut[0]", "minimize", "pixel-in");
	cm.createChannel("c7", "tap", "DataOut[1]", "smooth", "pixel-in-ori");
	cm.createChannel("c8", "minimize", "pixel-out", "smooth", "pixel-in-ave");

	cm.createChannel("c4", "smooth", "pixel-out", "castw", "nibble-in");
	
	ModuleRunner mr = new DefaultCompositeModuleRunner(cm);
	mr.addListener(new ModuleRunnerListener() { 
		public void simulationStarted(ModuleRunner r) {
		    System.out.println("simulation started"); 
		}
		public void simulationStopped(ModuleRunner r) {} 
		public void simulationFinished(ModuleRunner r) {}
	});
	mr.startSimulation();
	
    }
}
