/*
 * Builds a four-level image filter as a composite module, and main runs it on a 128 by 128 PNG.
 * Four RecursiveStage instances form a chain. Each stage sends its reduced stream down through
 * next-out and gets the lower stage's result back on next-in. The last stage feeds its reduced
 * stream straight back into itself. The outer pixel ports bind only to stage1, so the whole chain
 * is driven from the first stage.
 */
package modules.examples;

import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.Module;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunnerListener;

import modules.filter.RecursiveStage;
import modules.image.Nibble444toRGB;
import modules.image.PictFileReader;
import modules.image.PictFileWriter;
import modules.image.RGBtoNibble444;
import modules.image.RecursiveIndexSequencer;

public class FourStageFilter extends DefaultCompositeModule {
    public static final String[] inputs = {"pixel-in"};
    public static final String[] outputs = {"pixel-out"};

    public FourStageFilter() {
	super(inputs, outputs);
	initialize();
    }

    public void initialize() {
	createModule("stage1", new RecursiveStage());
	createModule("stage2", new RecursiveStage());
	createModule("stage3", new RecursiveStage());
	createModule("stage4", new RecursiveStage());
	// Each level gets a quarter of the nibbles of the level above. With a 128 by 128 input, stage2
	// sees 64 by 64, stage3 32 by 32 and stage4 16 by 16.
	createChannel("c12", "stage1", "next-out", "stage2", "pixel-in");
	createChannel("c21", "stage2", "pixel-out", "stage1", "next-in");
	createChannel("c23", "stage2", "next-out", "stage3", "pixel-in");
	createChannel("c32", "stage3", "pixel-out", "stage2", "next-in");
	createChannel("c34", "stage3", "next-out", "stage4", "pixel-in");
	createChannel("c43", "stage4", "pixel-out", "stage3", "next-in");
	// Closing stage4 on itself ends the chain. Its reduced 8 by 8 stream returns unchanged as the
	// coarse input to its own smoothing.
	createChannel("c44", "stage4", "next-out", "stage4", "next-in");
 	bindPort("pixel-in", "stage1", "pixel-in");
  	bindPort("pixel-out", "stage1", "pixel-out");
    }

    public static void main(String args[]) {
	CompositeModule cm = new DefaultCompositeModule();
	Module reader = new PictFileReader();
	reader.setProperty("filename", "testin.png");
	reader.setProperty("width", new Integer(128));
	reader.setProperty("height", new Integer(128));
	((PictFileReader)reader).setSequencer(new RecursiveIndexSequencer(128));
	// The writer's sequencer below uses the same 128 as the reader's, so pixels are written back
	// in the same order they were read.
	Module writer = new PictFileWriter();
	writer.setProperty("filename", "testout.png");
	writer.setProperty("width", new Integer(128));
	writer.setProperty("height", new Integer(128));
	((PictFileWriter)writer).setSequencer(new RecursiveIndexSequencer(128));
	cm.createModule("reader", reader);
	cm.createModule("writer", writer);
	cm.createModule("castr", new RGBtoNibble444());
	cm.createModule("castw", new Nibble444toRGB());
	cm.createChannel("c1", "reader", "rgb-out", "castr", "rgb-in");
	cm.createChannel("c2", "castw", "rgb-out", "writer", "rgb-in");

	cm.createModule("filters", new FourStageFilter());
	cm.createChannel("c3", "castr", "nibble-out", "filters", "pixel-in");
	cm.createChannel("c4", "filters", "pixel-out", "castw", "nibble-in");
	
	ModuleRunner mr = new DefaultCompositeModuleRunner(cm);
	mr.addListener(new ModuleRunnerListener() { 
		public void simulationStarted(ModuleRunner r) {
		    System.out.println("simulation started"); 
		}
		public void simulationStopped(ModuleRunner r) {} 
		public void simulationFinished(ModuleRunner r) {}
	});

	// Prints the wall-clock time just before the run starts, as a reference point for timing it.
	System.out.println(System.currentTimeMillis());
	mr.startSimulation();
	
    }
}
