/*
 * Forms one level of a recursive filter. A Tap copies the incoming stream to a Minimize and to a
 * Smooth. The Minimize's quarter-size result leaves on next-out, and the Smooth takes the
 * untouched stream as its original. Whatever comes back on next-in goes to that Smooth as the
 * coarse version, and the Smooth's output is the stage result on pixel-out. Stages are chained by
 * joining next-out and next-in to the stage below, or to the same stage to stop.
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
import modules.pcalib.Tap;

public class RecursiveStage extends DefaultCompositeModule {
    public static final String[] inputs = {"pixel-in", "next-in"};
    public static final String[] outputs = {"pixel-out", "next-out"};

    public RecursiveStage() {
	super(inputs, outputs);
	initialize();
    }

    public void initialize() {
	createModule("minimize", new Minimize());
	createModule("smooth", new Smooth());
	createModule("tap", new Tap());
	// Both tap outputs must be consumed. One feeds the reduction, and the other gives Smooth the
	// full-size stream to compare the enlarged coarse one against.
	createChannel("c1", "tap", "DataOut[0]", "minimize", "pixel-in");
	createChannel("c2", "tap", "DataOut[1]", "smooth", "pixel-in-ori");
	bindPort("pixel-in", "tap", "DataIn");
	bindPort("pixel-out", "smooth", "pixel-out");
	bindPort("next-out", "minimize", "pixel-out");
	bindPort("next-in", "smooth", "pixel-in-ave");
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

	cm.createModule("stage", new RecursiveStage());
	cm.createChannel("c3", "castr", "nibble-out", "stage", "pixel-in");
	cm.createChannel("c4", "stage", "pixel-out", "castw", "nibble-in");
	// Looping next-out back to next-in makes this a one-level filter: the quarter-size average
	// comes straight back to be enlarged and compared.
	cm.createChannel("c5", "stage", "next-out", "stage", "next-in");
	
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
