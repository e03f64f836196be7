/*
 * Tests DefaultChannel as a FIFO buffer, first from one thread and then from writer and reader
 * threads that share one channel through a sync object. Single-thread tests read back values in
 * write order and check the buffer size after each step. Threaded tests bound the buffer with a
 * small max so writers and readers must wait for each other. An exception on a worker thread
 * reaches the default handler installed in setUp, and tearDown fails the test.
 */
package jp.ac.quasatix.graphsim.node;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/** 
 * Tests for the class DefaultChannel.
 */
public class DefaultChannel_Test extends TestCase
{
    Channel channel;
    Thread  thread1, thread2;
    /**
     * Set by the default uncaught-exception handler or by a worker's catch block; it stays null
     * only when every thread finished cleanly.
     */
    Throwable failure;

    public DefaultChannel_Test(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        TestRunner.run(DefaultChannel_Test.class);
    }

    /**
     * A failure on a worker thread is kept and fails the test at its end.
     */
    protected void setUp() throws Exception {
        super.setUp();
        // A failed assert inside a Runnable throws on the worker thread, where JUnit never sees
        // it; keeping it here lets tearDown report it.
        Thread.setDefaultUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler() {
            public void uncaughtException( Thread t, Throwable e ) { failure = e; }
        } );
    }
    
    protected void tearDown() throws Exception {
        // The handler is cleared before the assertion, so a failing test does not leave it
        // installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler( null );
        assertNull( failure );
        super.tearDown();
    }

    public class ConcreteModule extends DefaultFunctionalModule {
	public ConcreteModule() {
	    super( new String[] { "input" }, new String[] { "output" });
	}
    }
    /**
     * The channel calls these while holding this object's monitor, so the bare wait and notify are
     * legal. notify wakes one waiter, and the single writer and single reader in setupTestModel
     * need nothing more.
     */
    public class ConcreteSyncObject implements SyncObject {
	public void syncSleep() throws InterruptedException { wait(); }
	public void syncWait() throws InterruptedException { wait(); }
	public void syncNotify() {
	    notify();
	}
    }
    /**
     * Builds the channel and both threads but starts neither; tests that use only the channel
     * leave the threads unused. The reader asserts value i on its i-th read, so any reordering or
     * loss fails it.
     */
    public void setupTestModel( int max, final int size ) throws Exception {
	channel = new DefaultChannel( new ConcreteSyncObject(), max );
	thread1 = new Thread (
	    new Runnable() {
		public void run() {
		    try {
			for (int i=0; i<size; i++)
			    channel.write("input", new DataObject( i ));
		    } catch (Exception e) { assertFalse( true ); }
		}
	    }
	    );
	thread2 = new Thread (
	    new Runnable() {
		public void run() {
		    try {
			for (int i=0; i<size; i++) {
			    DataObject data = (DataObject)channel.read("output");
			    assertEquals( new DataObject( i ), data );
			}
                    } catch (Exception e) { e.printStackTrace(); assertFalse( true ); }
		}
	    }
	    );
    }
    
    public final void testWriteReadLookSuite0() throws Exception
    {
	channel = new DefaultChannel( new ConcreteSyncObject(), 10 );
	channel.write( "DataIn", new DataObject( 0 ) );
	channel.write( "DataIn", new DataObject( 1 ) );
	channel.write( "DataIn", new DataObject( 2 ) );

	assertEquals( 3, channel.getBufferSize() );

	assertEquals( (DataObject)channel.read("DataOut"), new DataObject( 0 ) );
	assertEquals( (DataObject)channel.read("DataOut"), new DataObject( 1 ) );

	// look returns the head without removing it, so a second look sees the same value 2 and read
	// still gets it.
	assertEquals( (DataObject)channel.look("DataOut"), new DataObject( 2 ) );
	assertEquals( (DataObject)channel.look("DataOut"), new DataObject( 2 ) );

	assertEquals( (DataObject)channel.read("DataOut"), new DataObject( 2 ) );
	assertEquals( channel.getBufferSize(), 0 );
    }

    public final void testWriteReadLookThreadSuite0() throws Exception
    {
	setupTestModel( 3, 3 );
	thread1.start(); thread2.start();
	thread1.join(); thread2.join();
	assertEquals( channel.getBufferSize(), 0 );
    }

    public final void testWriteReadLookThreadSuite1() throws Exception
    {
	setupTestModel( 1, 3 );
	// The reader starts first and waits on the empty buffer; with max 1 the writer then waits
	// after each value until the reader takes it, so the two alternate three times.
	thread2.start(); thread1.start();
	thread1.join(); thread2.join();
	assertEquals( channel.getBufferSize(), 0 );
    }

    public final void testWriteReadLookThreadSuite2() throws Exception
    {
	setupTestModel( 1, 1000 );
	// getBufferSize locks the sync object again from inside write or read, which Java monitors
	// allow for the thread already holding it. A written line shows size 1 because the notice
	// follows the add, and a read line shows size 0 because it follows the removal.
	channel.addListener( new BehaviorListener() {
		public void dataWritten( Behavior source, String portName, DataObject data ) {
		    System.out.println( portName+" written ("+data.toString()+
					"), size:"+((Channel)source).getBufferSize() );
		}
		public void dataRead( Behavior source, String portName, DataObject data ) {
		    System.out.println( portName+" read ("+data.toString()+
					"), size:"+((Channel)source).getBufferSize() );
		}
		public void propertyChanged( Behavior source, String propertyName, Object oldValue, Object newValue ) {}
	    } );
	thread1.start(); thread2.start();
	thread1.join(); thread2.join();
	assertEquals( channel.getBufferSize(), 0 );
    }

    /**
     * With a notifyAll sync object every waiter wakes, yet a reader that finds the value taken
     * waits on, and a writer that finds the one slot filled again waits on.
     */
    public final void testWokenWaitersRecheckTheBuffer() throws Exception
    {
	final Channel shared = new DefaultChannel( new SyncObject() {
		public void syncSleep() throws InterruptedException { wait(); }
		public void syncWait() throws InterruptedException { wait(); }
		public void syncNotify() { notifyAll(); }
	    }, 1 );
	final DataObject[] got = new DataObject[2];
	Thread[] readers = new Thread[2];
	for (int i=0; i<2; i++) {
	    final int index = i;
	    readers[i] = new Thread() {
		    public void run() {
			try { got[index] = shared.read( "output" ); } catch (Exception e) { failure = e; }
		    }
		};
	}
	startWaiting( readers );
	// notifyAll wakes both readers; one takes value 1 and ends, the other finds the buffer empty
	// and waits in read's loop again, so the second write is still received.
	shared.write( "input", new DataObject( 1 ) );
	untilOneEnds( readers );
	shared.write( "input", new DataObject( 2 ) );
	readers[0].join(); readers[1].join();
	assertNotNull( got[0] );
	assertNotNull( got[1] );

	// With max 1 the buffer is now full, so both writers started below wait.
	shared.write( "input", new DataObject( 3 ) );
	Thread[] writers = new Thread[2];
	for (int i=0; i<2; i++) {
	    writers[i] = new Thread() {
		    public void run() {
			try { shared.write( "input", new DataObject( 4 ) ); } catch (Exception e) { failure = e; }
		    }
		};
	}
	startWaiting( writers );
	// Removing 3 wakes both writers; one adds 4, the other finds the single slot full and waits
	// again, which the size of 1 confirms.
	assertEquals( new DataObject( 3 ), shared.read( "output" ) );
	untilOneEnds( writers );
	assertEquals( 1, shared.getBufferSize() );
	// Frees the slot so the waiting writer can finish and the joins return.
	shared.read( "output" );
	writers[0].join(); writers[1].join();
    }

    /**
     * Starts the threads and returns once each waits.
     */
    void startWaiting( Thread[] threads ) throws InterruptedException
    {
	for (int i=0; i<threads.length; i++) {
	    threads[i].start();
	    while (threads[i].getState() != Thread.State.WAITING) Thread.sleep( 10 );
	}
    }

    /**
     * Returns once one of the two threads has ended and the other has had time to act.
     */
    void untilOneEnds( Thread[] threads ) throws InterruptedException
    {
	while (threads[0].isAlive() && threads[1].isAlive()) Thread.sleep( 10 );
	Thread.sleep( 200 );
    }

    /**
     * A clone made for another simulation waits and notifies on the sync object it is given.
     */
    public final void testCloneUsesTheGivenSyncObject() throws Exception
    {
	final int[] notified = new int[1];
	DefaultChannel original = new DefaultChannel( new ConcreteSyncObject() );
	// clone(sync) gives the copy a new empty buffer and this counting sync object. The unbounded
	// buffer means write never waits, so its one syncNotify call makes the count exactly 1.
	Channel copy = (Channel)original.clone( new ConcreteSyncObject() {
		public void syncNotify() { notified[0]++; super.syncNotify(); }
	    } );
	copy.write( "input", new DataObject( 1 ) );
	assertEquals( 1, notified[0] );
    }

    public final void testGetBufferData() throws Exception {
	setupTestModel( 10, 3 );
	channel.write( "DataIn", new DataObject(0) );
	channel.write( "DataIn", new DataObject(1) );
	channel.write( "DataIn", new DataObject(2) );
	DataObject[] data = channel.getBufferData();
	assertEquals( data[0], new DataObject( 0 ) );
	assertEquals( data[1], new DataObject( 1 ) );
	assertEquals( data[2], new DataObject( 2 ) );
	assertEquals( data.length, 3 );
    }

    public final void testSetBufferData() throws Exception
    {
	setupTestModel( 3, 10 );
	// Replaces the whole buffer, so reads return the array in index order, and three reads leave
	// it empty.
	channel.setBufferData( new DataObject[] { new DataObject( 0 ), new DataObject( 1 ), new DataObject( 2 ) } );
	assertEquals( (DataObject)channel.read("DataOut"), new DataObject( 0 ) );
	assertEquals( (DataObject)channel.read("DataOut"), new DataObject( 1 ) );
	assertEquals( (DataObject)channel.read("DataOut"), new DataObject( 2 ) );
	assertEquals( channel.getBufferSize(), 0 );
    }

    public final void testGetBufferDataint() throws Exception
    {
	setupTestModel( 3, 10 );
	channel.setBufferData( new DataObject[] { new DataObject( 0 ), new DataObject( 1 ), new DataObject( 2 ) } );
	// Indexed access does not remove values, so the size is still 3 afterwards.
	assertEquals( channel.getBufferData( 0 ), new DataObject( 0 ) );
	assertEquals( channel.getBufferData( 1 ), new DataObject( 1 ) );
	assertEquals( channel.getBufferData( 2 ), new DataObject( 2 ) );
	assertEquals( channel.getBufferSize(), 3 );
    }

    public final void testGetBufferSize() throws Exception
    {
	setupTestModel( 3, 10 );
	channel.setBufferData( new DataObject[] { new DataObject( 0 ), new DataObject( 1 ), new DataObject( 2 ) } );
	assertEquals( channel.getBufferSize(), 3 );
    }

    public final void testGetInputOutputModule() throws Exception
    {
	CompositeModule module = new DefaultCompositeModule();
	module.createModule( "inp", new ConcreteModule() );
	module.createModule( "oup", new ConcreteModule() );
	// createChannel connects inp's output to the channel's input port and the channel's output
	// port to oup's input, which is what getInputModule and getOutputModule follow.
	module.createChannel( "test", "inp", "output", "oup", "input" );
	Channel channel = module.getChannel( "test" );
	assertEquals( module.getModule( "inp" ), channel.getInputModule() );
	assertEquals( module.getModule( "oup" ), channel.getOutputModule() );
    }
}
