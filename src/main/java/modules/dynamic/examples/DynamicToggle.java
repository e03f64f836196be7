/*
 * Alternates successive inputs between two target ports, with a channel requested for each datum
 * and removed afterwards. Every exec call reads two values. The first goes to the port named by
 * mod0name and mod0port, and the second to the one named by mod1name and mod1port. Each value is
 * written between a CreateChannel and a RemoveChannel request on the single DataOut port. The main
 * method points the toggle at eat0 and eat1 and attaches listeners that print data reads, port
 * connects and disconnects, and channel creation and removal. After 20 seconds it prints each
 * channel's connection state and buffer.
 */
package modules.dynamic.examples;

import java.util.Iterator;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.graph.GraphNode;
import jp.ac.quasatix.graphsim.graph.GraphNodeListener;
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

public class DynamicToggle extends DefaultFunctionalModule {
        public static final String[] ipNames = {"DataIn"};
        public static final String[] opNames = {"DataOut"};
        public static final String PROPERTY_OUT0_MODNAME = "mod0name";
        public static final String PROPERTY_OUT1_MODNAME = "mod1name";
        public static final String PROPERTY_OUT0_PORT = "mod0port";
        public static final String PROPERTY_OUT1_PORT = "mod1port";
        
        public DynamicToggle() {
                super(ipNames,opNames);
        }

        /**
         * The pairing is fixed per call: if the input carries a, b, c, d in turn, a and c go to
         * target 0 (eat0 in main) and b and d go to target 1 (eat1).
         */
        public void exec() throws InterruptedException
        {
                try {
                        // The target properties are fetched after the read returns, so the values
                        // current at that moment are used.
                        DataObject data = read(ipNames[0]);
                        String mname = (String) getProperty(PROPERTY_OUT0_MODNAME);
                        String pname = (String) getProperty(PROPERTY_OUT0_PORT);
                        // The value is printed before any write, so the log shows which value each
                        // half handles.
                        System.out.println("step0:"+data.getValue());
                        write(opNames[0], new CreateChannel(mname,pname));
                        System.out.println("step1");
                        write(opNames[0], data);
                        System.out.println("step2");                        
                        // The remove request is written before the second read, so each half emits
                        // create, datum and remove as a complete group.
                        write(opNames[0], new RemoveChannel());
                        System.out.println("step3");
                        
                        // The same three writes as above follow for the second value, now using
                        // the OUT1 properties.
                        data = read(ipNames[0]);
                        mname = (String) getProperty(PROPERTY_OUT1_MODNAME);
                        pname = (String) getProperty(PROPERTY_OUT1_PORT);
                        System.out.println("step4:"+data.getValue());
                        write(opNames[0], new CreateChannel(mname,pname));
                        System.out.println("step5");
                        write(opNames[0], data);
                        System.out.println("step6");                        
                        write(opNames[0], new RemoveChannel());
                        System.out.println("step7");
                } catch (PCAException e) {
                        e.printStackTrace();
                }
        }
        
        
        public static void main(String[] args) throws InterruptedException
        {
                CompositeModule module = new DefaultCompositeModule();
                new PCA1Platform(module);
                
                module.createModule("gen", new StreamGen(10000));
                
                Module mod;
                module.createModule("eat0", mod = new StreamEat());
                // eat0 and eat1 each get their own read listener, which prints the consumer's name
                // with the value.
                mod.addListener(new BehaviorListener() {
                        public void dataWritten(Behavior source, String portName, DataObject data) {}
                        public void dataRead(Behavior source, String portName, DataObject data) {
                                synchronized (System.out) { System.out.println("eat0 read "+data.getValue());}
                        }
                        public void propertyChanged(Behavior source, String propertyName, Object oldValue, Object newValue) {}
                });

                final GraphNodeListener l;
                // One GraphNodeListener instance, kept in l, is attached to both eat0's and eat1's
                // nodes; it prints source.getName(), which tells the two apart.
                mod.getGraphNode().addListener(l = new GraphNodeListener() {
                        public void portConnected(GraphNode source,String port,GraphNode object,String objport) { 
                                synchronized (System.out) {
                                        System.out.println(source.getName()+"#"+port+" is connected.");
                                }
                        }
                        public void portDisconnected(GraphNode source,String port) {
                                synchronized (System.out) {
                                        System.out.println(source.getName()+"#"+port+" is disconnected.");
                                }
                        }
                });
                
                module.createModule("eat1", mod = new StreamEat());
                mod.addListener(new BehaviorListener() {
                        public void dataWritten(Behavior source, String portName, DataObject data) {}
                        public void dataRead(Behavior source, String portName, DataObject data) { 
                                synchronized (System.out) { System.out.println("eat1 read "+data.getValue()); }
                        }
                        public void propertyChanged(Behavior source, String propertyName, Object oldValue, Object newValue) {}
                });
                mod.getGraphNode().addListener(l);

                DynamicToggle dtgl = new DynamicToggle();
                dtgl.setProperty(PROPERTY_OUT0_MODNAME, "eat0");
                dtgl.setProperty(PROPERTY_OUT0_PORT, "input");
                dtgl.setProperty(PROPERTY_OUT1_MODNAME, "eat1");
                dtgl.setProperty(PROPERTY_OUT1_PORT, "input");
                // Target 0 is eat0's input and target 1 is eat1's input, so values alternate
                // between the two consumers.
                module.createModule("test", dtgl);
                
                module.createChannel("ch1", "gen", "output", "test", "DataIn");
                
                // Unlike l, this listener also prints the name of the node a port is connected to,
                // showing which consumer the toggle is wired to at that moment.
                dtgl.getGraphNode().addListener(new GraphNodeListener() {
                        public void portConnected(GraphNode source,String port,GraphNode object,String objport) { 
                                synchronized (System.out) { System.out.println(source.getName()+"#"+port+" is connected to "+object.getName()); }
                        }
                        public void portDisconnected(GraphNode source,String port) {
                                synchronized (System.out) { System.out.println(source.getName()+"#"+port+" is disconnected."); }
                        }
                });
                
                // Prints "create: " or "remove: " followed by the name of each channel the
                // composite creates or removes.
                module.addListener(new AbstractCompositeModuleListener() {
                        public void channelCreated(CompositeModule source, String name, Channel createdChannel) 
                        { 
                                synchronized (System.out) {
                                System.out.println("create: "+name);
                                }
                        }
                        public void channelRemoved(CompositeModule source, String name, Channel removedChannel) 
                        { 
                                synchronized (System.out) {
                                System.out.println("remove: "+name);
                                }
                        }
                });
                
                ModuleRunner runner = new DefaultCompositeModuleRunner(module);   
                runner.startSimulation();
                // Main waits 20 000 ms, that is 20 seconds, after starting the run before listing
                // channels; the declared InterruptedException comes from this sleep.
                Thread.sleep(20000); 
                Iterator ite = module.channelIterator();
                int i;
                while (ite.hasNext()) {
                        String ch = (String)ite.next();
                        // Each listed name is looked up, and its line shows the name and whether
                        // the input and output ports are connected.
                        Channel chan = module.getChannel(ch);
                        System.out.println(ch+" "+chan.getGraphNode().isConnected("input")+" "+chan.getGraphNode().isConnected("output"));
                        // Then every buffered datum from index 0 up to getBufferSize()-1 is
                        // printed, space-separated, on one line.
                        for (i=0; i<chan.getBufferSize(); i++) {
                                System.out.print(" "+chan.getBufferData(i));
                        }
                        System.out.println("");
                }
        }
}
