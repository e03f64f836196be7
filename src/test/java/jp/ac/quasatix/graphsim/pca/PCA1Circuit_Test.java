/*
 * JUnit tests for PCA1Circuit's channel commands and for Nibble pattern matching. The channel test
 * builds a composite with one eater module and three clones of a writer circuit. For every value,
 * each writer opens a channel to eater, writes the value, and closes the channel again; eater
 * counts what it reads. After a fixed one-second wait, the test checks that no channels remain,
 * that four modules exist and that every value from every writer arrived. The listeners only print
 * events. The anonymous modules read the shared fields count and eatcount while the simulation
 * runs.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.graph.AbstractGraphNodeListener;
import jp.ac.quasatix.graphsim.graph.GraphNode;
import jp.ac.quasatix.graphsim.node.AbstractBehaviorListener;
import jp.ac.quasatix.graphsim.node.AbstractCompositeModuleListener;
import jp.ac.quasatix.graphsim.node.Behavior;
import jp.ac.quasatix.graphsim.node.BehaviorListener;
import jp.ac.quasatix.graphsim.node.Channel;
import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.node.Module;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class PCA1Circuit_Test extends TestCase
{
    public CompositeModule module;
    public ModuleRunner runner;
    public Module test;
    public Module eater;

    /**
     * count is the number of values per writer. Each writer decrements max once when it finishes.
     * mmax is the writer count used in the expected total.
     */
    public int count;
    public int max;
    public int mmax;
    public int eatcount;

    static Class cachedClass;

    /**
     * Runs the tests in the Swing JUnit runner, loading the class by name once and caching it in
     * cachedClass.
     */
    public static void main(String argv[]) {
        Class testClass = cachedClass;
        if (testClass == null) {
            try {
                testClass = Class.forName("jp.ac.quasatix.graphsim.pca.PCA1Circuit_Test");
            } catch ( ClassNotFoundException ex ) {
                throw new NoClassDefFoundError( ex.getMessage() );
            }
            cachedClass = testClass;
        }

        TestRunner.run(testClass);
    }

    protected void setupChannel()
    throws Exception {
        module = new DefaultCompositeModule();

        // Reset here because eater adds one for each value it reads.
        eatcount = 0;
        module.createModule("eater", eater = new DefaultFunctionalModule(
                new String[]{ "input" }, new String[]{ }) {
                public void exec()
                throws InterruptedException {
                    try {
                        // If read throws PCAException, this exec call counts nothing.
                        DataObject data = (DataObject)read("input");
                        synchronized (System.out) {
                            System.out.println("read["+eatcount+"]: "+data.getValue());
                        }
                        eatcount++;
                    }
                    catch (PCAException ex) {
                    }
                }});

        // The template itself is never added to the composite; only its clones are, as test1 to
        // test3.
        test = new PCA1Circuit(
                new String[]{ },
                new String[]{ "output" }) {
                private boolean flag = false;
                public void exec()
                throws InterruptedException {
                    try {
                        // Each value needs its own channel. CreateChannel works only while output
                        // is unconnected, and RemoveChannel closes the channel after the write so
                        // the next CreateChannel can connect again.
                        for(int i = 0;i < count;i++) {
                            write("output", new CreateChannel("eater","input"));
                            write("output", new DataObject(i));
                            write("output", new RemoveChannel());
                            synchronized (System.out) {
                                System.out.println("write: "+i);
                            }
                        }
                        flag = true;
                        max--;
                    }
                    catch (PCAException ex) {
                        ex.printStackTrace();
                    }
                }
                // Returns true once exec has written all count values.
                public boolean finished() {
                    return flag;
                }  };

        runner = new DefaultCompositeModuleRunner(module);

        // These listeners only print channel and port events for tracing.
        module.addListener(new AbstractCompositeModuleListener() {
                public void channelCreated(CompositeModule source, String name, Channel createdChannel) {
                    synchronized (System.out) {
                        System.out.println(name+" is created.");
                    }
                }
                public void channelRemoved(CompositeModule source, String name, Channel removedChannel) {
                    synchronized (System.out) {
                        System.out.println(name+" is removed.");
                    }
                }
            });
        eater.getGraphNode().addListener(new AbstractGraphNodeListener() {
                public void portConnected(GraphNode source, String port, GraphNode object, String objport) {
                    synchronized (System.out) {
                        System.out.println("eater#output is connected by \""+object.getName()+"\"");
                    }
                }
                public void portDisconnected(GraphNode source, String port) {
                    synchronized (System.out) {
                        System.out.println("eater#output is disconnected.");
                    }
                }
            });
    }

    public void setupModule() { }

    public final void testDynamicallyChannel()
    throws Exception {
        setupChannel();

        BehaviorListener l = new AbstractBehaviorListener() {
                // データをwriteしたときには必ずこのメソッドが呼び出される．
                public void dataWritten(Behavior source, String portName, DataObject data) {
                    synchronized (System.out) {
                        System.out.println(source.getGraphNode().getName()+"#"+portName+" is written [ "+data.toString()+" ]");
                    }
                }
            };

        // The clones still refer to this test instance, so they read count as it is set below.
        module.createModule("test1", (Module)test.clone());
        module.createModule("test2", (Module)test.clone());
        module.createModule("test3", (Module)test.clone());
        module.getModule("test1").addListener(l);
        module.getModule("test2").addListener(l);
        module.getModule("test3").addListener(l);
        // Setting count after cloning still works, because the writers read count from the test
        // object when exec runs.
        count = 100;
        max = 3;
        mmax = 3;
        runner.startSimulation();
        // The test waits a fixed second instead of waiting for completion, so all 300 transfers
        // must finish within that time for the assertions to hold.
        Thread.sleep(1000);

        // Zero channels means every CreateChannel was matched by a RemoveChannel.
        Assert.assertEquals(0 ,
                module.channelSize());
        // Eater plus the three writers.
        Assert.assertEquals(4 ,
                module.moduleSize());
        // 100 values times 3 writers means 300 reads are expected.
        Assert.assertEquals(count*mmax,eatcount);
    }
    public final void testDynamicallyModule() {

    }

    /**
     * Every digit after the 0b prefix counts, the first one too.
     */
    public final void testNibblePatternUsesEveryDigit() {
        // makeData(2) is 18, binary 10010. The pattern gives value 10010 and mask 10011, so the
        // masked difference is 0 and it matches.
        Assert.assertTrue(Nibble.makeData(2).match("0b1xx10"));
        // makeClear(2) is 2, which differs from 18 in bit 4. The pattern's leading 1 keeps that
        // bit in the mask, so it does not match.
        Assert.assertFalse(Nibble.makeClear(2).match("0b1xx10"));
    }
}
