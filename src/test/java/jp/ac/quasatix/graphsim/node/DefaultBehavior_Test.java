/*
 * JUnit 3 tests of DefaultBehavior, using anonymous subclasses whose port methods do nothing. They
 * cover the property map's count, keys and lookup, and delivery of propertyChanged to an added
 * listener but not after its removal. They also check what clone copies. The main method runs them
 * in the Swing test runner.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.PCAException;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class DefaultBehavior_Test extends TestCase {

	public DefaultBehavior_Test(String arg0) {
		super(arg0);
	}

	public static void main(String[] args) {
		TestRunner.run(DefaultBehavior_Test.class);
	}

	public final void testGetProperty() {
		Behavior model = new DefaultBehavior(
				new String[] { "input" }, new String[] { "output" }) {

			public void write(String port, DataObject buf) throws PCAException, InterruptedException {
			}

			public DataObject read(String port) throws PCAException, InterruptedException {
				return null;
			}

			public DataObject look(String port) throws PCAException, InterruptedException {
				return null;
			}
		};
		
		// A fresh behavior starts with an empty map, so count and key set are both zero before the
		// first setProperty.
		Assert.assertEquals(0, model.propertyCount());
		Assert.assertEquals(0, model.propertyKeys().size());
		model.setProperty("name", "name-value");
		Assert.assertEquals(1, model.propertyCount());
		Assert.assertEquals("name-value", model.getProperty("name"));
		Assert.assertTrue(model.propertyKeys().contains("name"));
	}

	/**
	 * An instance field so the anonymous listener can set it; it is reset at the start of the test
	 * because the listener only ever sets it to true.
	 */
	boolean state = false;
	public void testListenerSuite() {
		state = false;
		final DefaultBehavior test =
			new DefaultBehavior(new String[] {"input"}, new String[] {"output"}) {
			public void write(String port, DataObject buf) throws PCAException, InterruptedException {
			}
			public DataObject read(String port) throws PCAException, InterruptedException {
				return null;
			}
			public DataObject look(String port) throws PCAException, InterruptedException {
				return null;
			}
		};
		// Set before the listener is added, so this first change triggers no callback and fixes 10
		// as the old value the listener expects.
		test.setProperty("propA", new Integer(10));
		BehaviorListener l;
		test.addListener(l = new BehaviorListener() {
			public void propertyChanged(Behavior source, String propertyName, Object oldValue, Object newValue) {
				Assert.assertEquals(test, source);
				Assert.assertEquals(propertyName, "propA");
				Assert.assertEquals(oldValue, new Integer(10));
				Assert.assertEquals(newValue, new Integer(20));
				state = true;
			}
			public void dataWritten(Behavior source, String port, DataObject buf) {}
			public void dataRead(Behavior source, String port, DataObject buf) {}
		});

		// Changing 10 to 20 runs the listener's checks; an assertion failure inside it propagates
		// out of setProperty and fails the test.
		test.setProperty("propA", new Integer(20));
		Assert.assertTrue(state);
		
		state = false;
		test.removeListener(l);
		// The same value again, but the listener is gone, so state must stay false.
		test.setProperty("propA", new Integer(20));
		Assert.assertFalse(state);
	}
	
	public void testClone() {
		DefaultBehavior test = new DefaultBehavior(
			new String[] {"in1", "in2"}, new String[] {"out1"}) {
	
			public void write(String port, DataObject buf) throws PCAException, InterruptedException {
			}
	
			public DataObject read(String port) throws PCAException, InterruptedException {
				return null;
			}
	
			public DataObject look(String port) throws PCAException, InterruptedException {
				return null;
			}
			
		};
		test.setProperty("key-test1", "value-test1");
		test.setProperty("key-test2", "value-test2");
		AbstractBehaviorListener l;
		test.addListener(l = new AbstractBehaviorListener());
	
		DefaultBehavior tmp = (DefaultBehavior)test.clone();
		Assert.assertEquals("value-test1", tmp.getProperty("key-test1"));
		Assert.assertEquals("value-test2", tmp.getProperty("key-test2"));
		Assert.assertFalse(tmp.containsListener(l));
		// Changing the original after cloning must leave the clone's value alone, showing that the
		// two maps are separate.
		test.setProperty("key-test1", "new-value");
		Assert.assertEquals("value-test1", tmp.getProperty("key-test1"));
		Assert.assertEquals("value-test2", tmp.getProperty("key-test2"));
		
		// Port names come through the clone unchanged: two inputs starting with in1, and one
		// output, out1.
		Assert.assertEquals(2, tmp.getInputPortNumber());
		Assert.assertEquals("in1", tmp.getInputPortName(0));
		Assert.assertEquals("out1", tmp.getOutputPortName(0));
	}

}
