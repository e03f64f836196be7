/*
 * Smallest runnable graph: a StringGenerator holding the single string to emit is joined by one
 * channel to a StringDisplay, and the composite is handed to a runner that starts the simulation.
 */
package modules.examples;

import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;

import modules.text.StringDisplay;
import modules.text.StringGenerator;

public class HelloWorld {

    public static void main(String args[]) {
	CompositeModule cm = new DefaultCompositeModule();
	StringGenerator strgen = new StringGenerator();
	strgen.setProperty("strs", new String[]{"Hello, World"});
	cm.createModule("strgen", strgen);
	cm.createModule("strdsp", new StringDisplay());
	cm.createChannel("gen->dsp", "strgen", "str-out", "strdsp", "str-in");
	ModuleRunner mr = new DefaultCompositeModuleRunner(cm);
	mr.startSimulation();
    }
}
