/*
 * Splits one input stream onto two outputs, doing a one-time setup first. The first exec call
 * after init reads one datum and does not forward it. Instead it writes two requests on each
 * output: a CopyModule naming this node and a suffixed copy name, then a CreateChannel aimed at
 * that copy's input port. Each later call writes every datum it reads to both outputs. The started
 * flag, set by init and cleared after setup, is the only state linking the two phases. The main
 * method feeds a stream generator into one instance and prints each module the composite reports
 * as created.
 */
package modules.dynamic.examples;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.AbstractCompositeModuleListener;
import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.node.Module;
import jp.ac.quasatix.graphsim.pca.CopyModule;
import jp.ac.quasatix.graphsim.pca.CreateChannel;
import jp.ac.quasatix.graphsim.pca.PCA1Platform;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;

import modules.spec.StreamGen;

/**
 *
 * Copy module for dynamic configuration on PCA.
 * This module prepares two modules and connects new
 * channels to them.
 * @see jp.ac.quasatix.graphsim.pca
 */
public class DynamicCopy extends DefaultFunctionalModule {
        public static final String[] ipNames = { "input" };
        public static final String[] opNames = { "child1", "child2" };
        public static final String PROPERTY_OUT_MODNAME = "modname";
        public static final String PROPERTY_OUT_PORT = "modport";

        /**
         * True from init until the first exec finishes setup; it decides which of the two exec
         * branches runs.
         */
        private boolean started;
        private String outputModule;
        private String outputPort;
        
        public DynamicCopy() {
                super(ipNames, opNames);
        }
        
        public void init()
        {
                started = true;
                outputModule = (String) getProperty(PROPERTY_OUT_MODNAME);
                outputPort = (String) getProperty(PROPERTY_OUT_PORT);
        }
        
        public void exec() throws InterruptedException
        {
                try {
                        if (started) {
                                // The datum read here only triggers setup and is dropped; nothing
                                // is written for it.
                                read(ipNames[0]);
                                // Output child1 gets a copy named after this node plus '@', so
                                // node a gives a@, then a channel request for a@ port input;
                                // child2 does the same with '#', giving a#.
                                write(opNames[0], new CopyModule(
                                        getGraphNode().getName(),
                                        getGraphNode().getName()+"@"));
                                write(opNames[0], new CreateChannel(
                                        getGraphNode().getName()+"@", "input"));
                                write(opNames[1], new CopyModule(
                                        getGraphNode().getName(),
                                        getGraphNode().getName()+"#"));
                                write(opNames[1], new CreateChannel(
                                        getGraphNode().getName()+"#", "input"));
                                // Cleared only after all four writes, so setup runs once per init.
                                started = false;
                        }
                        else {
                                DataObject data = read(ipNames[0]);
                                // The same DataObject reference is written to both outputs.
                                write(opNames[0], data);
                                write(opNames[1], data);
                        }
                } catch (PCAException e) {
                        e.printStackTrace();
                }
        }
        
        static public void main(String[] args)
        {
                CompositeModule module = new DefaultCompositeModule();
                // The platform is built around the composite and not stored.
                new PCA1Platform(module);

                module.addListener(new AbstractCompositeModuleListener() {
                        int count = 0;
                        public void moduleCreated(CompositeModule source, String name, Module createdModule)
                        {
                                // Locking System.out keeps each counter increment and its printed
                                // line together if callbacks arrive concurrently.
                                synchronized (System.out) {
                                        count ++;
                                        System.out.println("create["+count+"]: "+name);
                                }
                        }
                });
                
                module.createModule("gen", new StreamGen(8));
                
                module.createModule("a", new DynamicCopy());
                
                // Connects gen's output to a's input; main wires no channel to a's outputs child1
                // and child2.
                module.createChannel("gen", "output", "a", "input");
                
                ModuleRunner runner = new DefaultCompositeModuleRunner(module);
                runner.startSimulation();
        }
}
