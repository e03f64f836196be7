/*
 * Tests DefaultModule port routing against channels wired in a graph, and channel and neighbour
 * lookup through a composite module.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.graph.DefaultGraph;
import jp.ac.quasatix.graphsim.graph.Graph;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class DefaultModule_Test extends TestCase {

	Channel channel1;
	Channel channel2;
	Channel channel3;
	Channel channel4;
	Module module;

	public DefaultModule_Test(String arg0) {
		super(arg0);
	}

   public static void main(String[] args) {
      TestRunner.run( DefaultModule_Test.class);
   }

	/**
	 * Builds one module with two inputs and two outputs, each wired to its own channel, and
	 * preloads channels 1 and 2 with values 0 up to size minus 1.
	 */
	public final void setupTestSuite( int size1, int size2) throws Exception {
		channel1 = new DefaultChannel( new ConcreteSyncObject());
		channel2 = new DefaultChannel( new ConcreteSyncObject());
		channel3 = new DefaultChannel( new ConcreteSyncObject());
		channel4 = new DefaultChannel( new ConcreteSyncObject());
		// An anonymous subclass is needed because DefaultModule is abstract; its module-name
		// property becomes "DefaultModule_Test$1".
		module = new DefaultModule( new String [] { "input1", "input2"}, new String [] { "output1", "output2"}){};
		Graph graph = new DefaultGraph();
		graph.createChild( "module", module);
		graph.createChild( "channel1", channel1);
		graph.createChild( "channel2", channel2);
		graph.createChild( "channel3", channel3);
		graph.createChild( "channel4", channel4);
		// A channel's "output" end feeds a module input, and module outputs feed a channel's
		// "input" end.
		graph.connect( "channel1", "output", "module", "input1");
		graph.connect( "channel2", "output", "module", "input2");
		graph.connect( "channel3", "input", "module", "output1");
		graph.connect( "channel4", "input", "module", "output2");
		DataObject [] inp1 = new DataObject[ size1];
		for( int i = 0; i < size1; i++) {
			inp1[ i] = new DataObject( i);
		}
		DataObject [] inp2 = new DataObject[ size2];
		for( int i = 0; i < size2; i++) {
			inp2[ i] = new DataObject( i);
		}
		channel1.setBufferData( inp1);
		channel2.setBufferData( inp2);
	}
	
	public final void testSingleThreadSuite() throws Exception {
		// The loop counts of 10 and 15 match the buffer sizes given here, so each loop reads
		// exactly the preloaded values.
		setupTestSuite( 10, 15);
		for( int i = 0; i < 10; i++) {
			// look before read returns the same value, showing that look does not consume; read
			// then advances to the next value.
			Assert.assertEquals( i, module.look( "input1").getValue());
			Assert.assertEquals( i, module.read( "input1").getValue());
			module.write( "output1", new DataObject( i));
			// Reading channel3's output end returns what was written to "output1", confirming that
			// the default accessor routes writes into the connected channel.
			Assert.assertEquals( i, channel3.read( "output").getValue());
		}
		for( int i = 0; i < 15; i++) {
			Assert.assertEquals( i, module.look( "input2").getValue());
			Assert.assertEquals( i, module.read( "input2").getValue());
			module.write( "output2", new DataObject( i));
			Assert.assertEquals( i, channel4.read( "output").getValue());
		}
	}

	public final void testGetInputOutputChannel() throws Exception {
		CompositeModule module = new DefaultCompositeModule();
		module.createModule( "inp", new ConcreteModule());
		module.createModule( "oup", new ConcreteModule());
		// Wires channel "ch" from inp's "output" port to oup's "input" port.
		module.createChannel( "ch", "inp", "output", "oup", "input");
		Assert.assertEquals( module.getChannel( "ch"), module.getModule( "inp").getOutputChannel( "output"));
		Assert.assertEquals( module.getChannel( "ch"), module.getModule( "oup").getInputChannel( "input"));
	}

	public final void testGetInputOutputModule() throws Exception {
		CompositeModule module = new DefaultCompositeModule();
		module.createModule( "inp", new ConcreteModule());
		module.createModule( "oup", new ConcreteModule());
		module.createChannel( "ch", "inp", "output", "oup", "input");
		Assert.assertEquals( module.getModule( "oup"), module.getModule( "inp").getOutputModule( "output"));
		Assert.assertEquals( module.getModule( "inp"), module.getModule( "oup").getInputModule( "input"));
	}

	/**
	 * All three methods use this object's own monitor; syncSleep and syncWait behave alike.
	 */
	public class ConcreteSyncObject implements SyncObject {

		public void syncSleep() throws InterruptedException {
			wait();
		}
	
		public void syncWait() throws InterruptedException {
			wait();
		}
	
		public void syncNotify() {
			notify();
		}
	}
	
	/**
	 * Smallest concrete functional module, with one input port named "input" and one output port
	 * named "output".
	 */
	public class ConcreteModule extends DefaultFunctionalModule {
		public ConcreteModule() {
			super( new String [] { "input"}, new String [] { "output"});
		}
	}
}
