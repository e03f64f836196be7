/*
 * Builds a composite of four pass-through submodules joined by two inner channels, then checks
 * port binding and channel naming on it. Fields keep each submodule so tests can call exec by
 * hand, one step at a time on the test thread. One test places the composite in an outer graph
 * with four outer channels and traces values from outer input channels through bound child ports
 * to outer output channels.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.graph.DefaultGraph;
import jp.ac.quasatix.graphsim.graph.Graph;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/** 
 * The comprehensive test for the class DefaultCompositeModule.
 */
public class DefaultCompositeModule_Test extends TestCase
{
    FunctionalModule input1, input2, output1, output2;

    public DefaultCompositeModule_Test(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        TestRunner.run(DefaultCompositeModule_Test.class);
    }

    class Through extends DefaultFunctionalModule {
	public Through() { super( new String[] { "input" }, new String[] { "output" } ); }
	/**
	 * Moves exactly one value per call; an exception is printed, so a broken route shows as a
	 * later failed assertion rather than here.
	 */
	public void exec() throws InterruptedException {
	    try {
		write("output", read("input") );
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    };
    
    /* input1 -> output1
     * input2 -> output2
     */
    protected CompositeModule initModule() {
	CompositeModule module = new DefaultCompositeModule( new String[] { "input1", "input2" },
							     new String[] { "output1", "output2" } );

	module.createModule( "input1-mod",  input1 = new Through() );
	module.createModule( "input2-mod",  input2 = new Through() );
	module.createModule( "output1-mod", output1 = new Through() );
	module.createModule( "output2-mod", output2 = new Through() );
	
	module.createChannel( "in1->out1", "input1-mod", "output", "output1-mod", "input" );
	module.createChannel( "in2->out2", "input2-mod", "output", "output2-mod", "input" );

	return module;
    }

    public final void testCreationOfCircuitGraph() {
	initModule();
    }

    /**
     * bindPort gives each child port a BindedPortAccessor for this composite, keyed by the parent
     * port name, so a child's read or write on that port goes through the composite's own port.
     */
    public final void testBindUnbindPortAndInputOutput() throws Exception {
	int size1 = 10; int size2 = 10;
	CompositeModule module = initModule();
	
	module.bindPort( "input1",  "input1-mod",  "input" );
	module.bindPort( "input2",  "input2-mod",  "input" );
	module.bindPort( "output1", "output1-mod", "output" );
	module.bindPort( "output2", "output2-mod", "output" );

	Channel channel1 = new DefaultChannel( new ConcreteSyncObject() );
	Channel channel2 = new DefaultChannel( new ConcreteSyncObject() );
	Channel channel3 = new DefaultChannel( new ConcreteSyncObject() );
	Channel channel4 = new DefaultChannel( new ConcreteSyncObject() );

	Graph graph = new DefaultGraph();
	graph.createChild( "module", module );
	graph.createChild( "channel1",  channel1 );
	graph.createChild( "channel2",  channel2 );
	graph.createChild( "channel3",  channel3 );
	graph.createChild( "channel4",  channel4 );

	graph.connect( "channel1", "output", "module", "input1" );
	graph.connect( "channel2", "output", "module", "input2" );
	graph.connect( "channel3", "input", "module", "output1" );
	graph.connect( "channel4", "input", "module", "output2" );

	DataObject[] inp1 = new DataObject[ size1 ];
	for( int i=0; i<size1; i++ ) inp1[i] = new DataObject(i);
	DataObject[] inp2 = new DataObject[ size2 ];
	for( int i=0; i<size2; i++ ) inp2[i] = new DataObject(i);

	// Preloading the outer input channels lets exec run on the test thread without waiting. Inner
	// channels come from createNewChannelInstance with no max, so each write returns at once.
	channel1.setBufferData( inp1 );
	channel2.setBufferData( inp2 );

	for (int i=0; i<size1; i++) {
	    // For value i: input1-mod reads i from channel1 and writes it into the inner channel,
	    // output1-mod moves it out to channel3, and the test reads i there.
	    input1.exec(); output1.exec(); assertEquals( i, ((DataObject)channel3.read("output")).getValue() );
	}
	for (int i=0; i<size2; i++) {
	    input2.exec(); output2.exec(); assertEquals( i, ((DataObject)channel4.read("output")).getValue() );
	}
    }

    /**
     * A child port is refused only when that same child port is already bound, not when its
     * module and its name are each bound elsewhere.
     */
    public final void testBindPortRefusesOnlyABoundChildPort() {
	CompositeModule module = initModule();
	module.bindPort( "input1",  "input1-mod",  "input" );
	module.bindPort( "output1", "output1-mod", "output" );
	module.bindPort( "output2", "input1-mod",  "output" );
	try {
	    // bindPort scans the bound entries; the one under "input1" holds the same pair input1-mod
	    // and input, so this call throws.
	    module.bindPort( "input2", "input1-mod", "input" );
	    fail();
	} catch (RuntimeException expected) {}
    }

    /**
     * A channel named like a submodule is refused with an error, and the composite is unchanged.
     */
    public final void testChannelNamedLikeASubmoduleIsRefused() {
	CompositeModule module = initModule();
	try {
	    // Both module names and ports pass the checks, so the name is added to channelNames. The
	    // graph then returns no node for the taken name, the name is removed again, and the call
	    // throws, leaving the count at 2.
	    module.createChannel( "input1-mod", "output1-mod", "output", "input1-mod", "input" );
	    fail();
	} catch (RuntimeException expected) {}
	assertEquals( 2, module.channelSize() );
    }

    public class ConcreteSyncObject implements SyncObject {
	public void syncSleep() throws InterruptedException { wait(); }
	public void syncWait() throws InterruptedException { wait(); }
	public void syncNotify() {
	    notify();
	}
    }
}
