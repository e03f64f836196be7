/*
 * Sends each datum over a channel that is requested just for it. For every value read on DataIn,
 * exec takes the target module and port from properties. It then writes three things on DataOut: a
 * CreateChannel request for that target, the datum, and a RemoveChannel request, printing a step
 * marker after each write. The main method runs four generator and through pairs that all target
 * eat0's input. After 30 seconds it prints every channel's connection state and buffer contents,
 * and whether eat0's input is still connected.
 */
package modules.dynamic.examples;

import java.util.Iterator;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.AbstractCompositeModuleListener;
import jp.ac.quasatix.graphsim.node.Behavior;
import jp.ac.quasatix.graphsim.node.BehaviorListener;
import jp.ac.quasatix.graphsim.node.Channel;
import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.node.Module;
import jp.ac.quasatix.graphsim.pca.CreateChannel;
import jp.ac.quasatix.graphsim.pca.PCA1Platform;
import jp.ac.quasatix.graphsim.pca.RemoveChannel;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;

import modules.spec.StreamEat;
import modules.spec.StreamGen;

public class DynamicThrough extends DefaultFunctionalModule {
        public static final String[] ipNames = {"DataIn"};
        public static final String[] opNames = {"DataOut"};
        public static final String PROPERTY_OUT_MODNAME = "modname";
        public static final String PROPERTY_OUT_PORT = "modport";
        
        public DynamicThrough() {
                super(ipNames,opNames);
        }
        
        /**
         * Each call handles exactly one datum, so every value read produces one create request,
         * itself, and one remove request, in that order.
         */
        public void exec() throws InterruptedException
        {
                try {
                        DataObject data = read(ipNames[0]);
                        System.out.println("step1");
                        // Properties are read per datum, so a change to modname or modport applies
                        // from the next value read.
                        String mname = (String) getProperty(PROPERTY_OUT_MODNAME);
                        String pname = (String) getProperty(PROPERTY_OUT_PORT);
                        write(opNames[0], new CreateChannel(mname,pname));
                        System.out.println("step2");
                        write(opNames[0], data);
                        System.out.println("step3");
                        write(opNames[0], new RemoveChannel());
                        System.out.println("step4");
                } catch (PCAException e) {
                        e.printStackTrace();
                }
        }
        
        public static void main(String[] args)
        {
                try {
                        CompositeModule module = new DefaultCompositeModule();
                        new PCA1Platform(module);
                        
                        // Four generators, each feeding its own DynamicThrough through channels
                        // ch1 to ch4.
                        module.createModule("gen1", new StreamGen(1000));
                        module.createModule("gen2", new StreamGen(1000));
                        module.createModule("gen3", new StreamGen(1000));
                        module.createModule("gen4", new StreamGen(1000));
                        
                        Module mod;
                        // The assignment keeps a reference to eat0 so a listener can be attached
                        // to its behavior.
                        module.createModule("eat0", mod = new StreamEat());
                        // Each line prints the value eat0 has read and the sum so far.
                        mod.addListener(new BehaviorListener() {
                                private int sum = 0;
                                public void dataWritten(Behavior source, String portName, DataObject data) {}
                                public void dataRead(Behavior source, String portName, DataObject data) {
                                        sum += data.getValue(); System.out.println(data.getValue()+", "+sum);
                                }
                                public void propertyChanged(Behavior source, String propertyName, Object oldValue, Object newValue) {}
                        });
                        
                        DynamicThrough dth0 = new DynamicThrough();
                        // All four instances name the same target, eat0's input, so every
                        // per-datum channel leads to one shared port.
                        dth0.setProperty(PROPERTY_OUT_MODNAME, "eat0");
                        dth0.setProperty(PROPERTY_OUT_PORT, "input");
                        module.createModule("test0", dth0);
                        
                        DynamicThrough dth1 = new DynamicThrough();
                        dth1.setProperty(PROPERTY_OUT_MODNAME, "eat0");
                        dth1.setProperty(PROPERTY_OUT_PORT, "input");
                        module.createModule("test1", dth1);

                        DynamicThrough dth2 = new DynamicThrough();
                        dth2.setProperty(PROPERTY_OUT_MODNAME, "eat0");
                        dth2.setProperty(PROPERTY_OUT_PORT, "input");
                        module.createModule("test2", dth2);

                        DynamicThrough dth3 = new DynamicThrough();
                        dth3.setProperty(PROPERTY_OUT_MODNAME, "eat0");
                        dth3.setProperty(PROPERTY_OUT_PORT, "input");
                        module.createModule("test3", dth3);

                        // These five-argument calls give each channel a name, and those names are
                        // what the dump after the run prints.
                        module.createChannel("ch1", "gen1", "output", "test0", "DataIn");
                        module.createChannel("ch2", "gen2", "output", "test1", "DataIn");
                        module.createChannel("ch3", "gen3", "output", "test2", "DataIn");
                        module.createChannel("ch4", "gen4", "output", "test3", "DataIn");
                        
                        // Registered only after ch1 to ch4 exist; it prints one line per channel
                        // created or removed, by name.
                        module.addListener(new AbstractCompositeModuleListener() {
                                public void channelCreated(CompositeModule source, String name, Channel createdChannel) 
                                { 
                                        System.out.println("create: "+name);
                                }
                                public void channelRemoved(CompositeModule source, String name, Channel removedChannel) 
                                { 
                                        System.out.println("remove: "+name);
                                }
                        });
                        
                        ModuleRunner runner = new DefaultCompositeModuleRunner(module);   
                        runner.startSimulation();
                        // Channels are inspected 30 000 ms, that is 30 seconds, after the
                        // simulation is started.
                        Thread.sleep(30000); 
                        // Raw Iterator: each element is cast to String and used as a channel name.
                        Iterator ite = module.channelIterator();
                        int i;
                        while (ite.hasNext()) {
                                String ch = (String)ite.next();
                                Channel chan = module.getChannel(ch);
                                // Listing and lookup are separate calls against a graph that is
                                // still changing, so a listed name may no longer resolve; a channel
                                // found once is used from then on.
                                if (chan!=null) {
                                        // Prints the channel name, then whether its input and
                                        // output ports are connected, for example "ch1 true true".
                                        System.out.println(ch+" "+
                                                chan.getGraphNode().isConnected("input")+" "+
                                                chan.getGraphNode().isConnected("output"));
                                        // Lists every datum still held in the channel buffer,
                                        // indices 0 to getBufferSize()-1, on one line.
                                        for (i=0; i<chan.getBufferSize(); i++) {
                                                System.out.print(" "+chan.getBufferData(i));
                                        }
                                        System.out.println("");
                                } 
                                else {
                                        System.out.println("=null "+ch);
                                }
                        }
                        // Reports whether eat0's input port is connected at the moment of
                        // inspection.
                        System.out.println("eat0.input : "+module.getModule("eat0").getGraphNode().isConnected("input"));
                } catch (Exception e) {
                        e.printStackTrace();
                        System.exit(1);
                } catch (Error e) {
                        e.printStackTrace();
                        System.exit(1);
                }
        }
}
