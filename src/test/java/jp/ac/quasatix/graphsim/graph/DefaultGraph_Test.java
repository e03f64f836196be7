/*
 * Exercises DefaultGraph with JUnit 3. The single-threaded tests build a three-node graph with
 * createGraph and check links, child lookup and listener events. Two thread suites put load on one
 * graph from many workers. In the connect suite, each worker links and unlinks its own one-output
 * node against a single one-input node. In the create/delete suite, workers add and remove
 * uniquely named children while a listener counts the events. Assertions on workers cannot fail
 * the test directly, so setUp routes them through the uncaught-exception handler into failure,
 * which tearDown checks.
 */
package jp.ac.quasatix.graphsim.graph;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * Tests DefaultGraph link and child handling, including concurrent connect/disconnect and
 * create/delete.
 */
public class DefaultGraph_Test extends TestCase {
	
	/**
	 * Used by the single-threaded tests and by the connect/disconnect suite, and rebuilt by
	 * createGraph or setupThreadSuite on every run.
	 */
	Graph graph;
	
	GraphNode node1;
	GraphNode node2;
	GraphNode node3;
	
	/**
	 * Workers of the connect/disconnect suite; thread[i] is the only worker that drives con[i].
	 */
	Thread[] thread;
	GraphNode[] con;
	/**
	 * The single sink whose input port all workers compete for.
	 */
	GraphNode cir;
	
	/**
	 * Fresh graph for each create/delete run, kept apart from graph.
	 */
	Graph cdgraph;
	Thread[] cdthreads;
	/**
	 * Counts of childCreated and childRemoved events, reset on each run and read only after every
	 * worker has joined.
	 */
	int cnum;
	int dnum;	
	/**
	 * The last Throwable reported by any worker; a later one overwrites an earlier one.
	 */
	Throwable failure;

	public DefaultGraph_Test(String arg0) {
		super(arg0);
	}

	/**
	 * A failure on a worker thread is kept and fails the test at its end.
	 */
	protected void setUp() {
		// The handler is JVM-wide, so it is installed per test and removed in tearDown.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				failure = e;
			}
		});
	}

	protected void tearDown() {
		// Clearing the handler before the assertion means a failing check still leaves no handler
		// behind for later tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(failure);
	}
	
	public static void main(String[] args) {
		TestRunner.run(DefaultGraph_Test.class);
	}
	
	/**
	 * Builds node1 with one input and one output, node2 with an input only, and node3 with an
	 * output only.
	 */
	public void createGraph() {
		graph = new DefaultGraph();
		graph.createChild("node1", new DefaultNodeContents(new String[] {"input"}, new String[] {"output"}));
		node1 = graph.getChild("node1");
		assertEquals(1, node1.getInputPortNumber());
		assertEquals(1, node1.getOutputPortNumber());
		assertEquals("input", node1.getInputPortName(0));
		assertEquals("output", node1.getOutputPortName(0));
		graph.createChild("node2", new DefaultNodeContents(new String[] {"input"}, new String[] {}));
		node2 = graph.getChild("node2");
		assertEquals(1, node2.getInputPortNumber());
		assertEquals(0, node2.getOutputPortNumber());
		assertEquals("input", node2.getInputPortName(0));
		graph.createChild("node3", new DefaultNodeContents(new String[] {}, new String[] {"output"}));
		node3 = graph.getChild("node3");
		assertEquals(0, node3.getInputPortNumber());
		assertEquals(1, node3.getOutputPortNumber());
		assertEquals("output", node3.getOutputPortName(0));
	}

	public final void testConnectDisconnect() throws Exception {
		createGraph();
		
		// Covers both the node overload and the name overload, each starting from an unlinked
		// pair.
		assertFalse(graph.isConnected(node1, "output", node2, "input"));
		graph.connect(node1, "output", node2, "input");
		assertTrue(graph.isConnected(node1, "output", node2, "input"));
		graph.disconnect(node1, "output", node2, "input");
		assertFalse(graph.isConnected(node1, "output", node2, "input"));
		graph.connect("node1", "output", "node2", "input");
		assertTrue(graph.isConnected("node1", "output", "node2", "input"));
		graph.disconnect("node1", "output", "node2", "input");
		assertFalse(graph.isConnected("node1", "output", "node2", "input"));
	}

	public final void testConnectDisconnectNotifyListeners() throws Exception {
		createGraph();
		final StringBuffer events = new StringBuffer();
		graph.addListener(new AbstractGraphListener() {
			public void portConnected(Graph source, GraphNode node1, String port1, GraphNode node2, String port2) {
				events.append("connected " + node1.getName() + "." + port1 + " " + node2.getName() + "." + port2 + "\n");
			}
			public void portDisconnected(Graph source, GraphNode node1, String port1, GraphNode node2, String port2) {
				events.append("disconnected " + node1.getName() + "." + port1 + " " + node2.getName() + "." + port2 + "\n");
			}
		});
		graph.connect(node1, "output", node2, "input");
		graph.disconnect(node1, "output", node2, "input");
		// Both events must already be recorded, in call order, by the time connect and disconnect
		// return.
		assertEquals("connected node1.output node2.input\ndisconnected node1.output node2.input\n", events.toString());
	}

	public final void testGetChildrenName() {
		createGraph();
		String[] names = graph.getChildrenName();
		assertEquals(3, names.length);
		// The checks accept the three names in any order.
		assertTrue(names[0].equals("node1") || names[1].equals("node1") || names[2].equals("node1"));
		assertTrue(names[0].equals("node2") || names[1].equals("node2") || names[2].equals("node2"));
		assertTrue(names[0].equals("node3") || names[1].equals("node3") || names[2].equals("node3"));
	}

	public final void testGetChildren() {
		createGraph();
		GraphNode[] nodes = graph.getChildren();
		assertEquals(3, nodes.length);
		assertTrue(nodes[0] == node1 || nodes[1] == node1 || nodes[2] == node1);
		assertTrue(nodes[0] == node2 || nodes[1] == node2 || nodes[2] == node2);
		assertTrue(nodes[0] == node3 || nodes[1] == node3 || nodes[2] == node3);
	}

	public final void testIsChild() {
		createGraph();
		assertTrue(graph.isChild(node1));
		assertTrue(graph.isChild(node2));
		assertTrue(graph.isChild(node3));
		assertTrue(graph.isChild("node1"));
		assertTrue(graph.isChild("node2"));
		assertTrue(graph.isChild("node3"));
		assertFalse(graph.isChild("node"));
	}

	/**
	 * Each thread repeatedly links its own output to the one shared input. connect waits for a
	 * free port, so only one thread holds cir at a time, and the checks below stay true until this
	 * thread disconnects.
	 */
	class ConnectDisconnectThread implements Runnable {
		
		/**
		 * index selects this worker's node in con, count is the number of link cycles, and stime
		 * is the pause in milliseconds after each connect and each disconnect; zero skips the
		 * pause.
		 */
		int index, count, stime;
		
		public ConnectDisconnectThread(int index, int count, int stime) {
			this.index = index;
			this.count = count;
			this.stime = stime;
		}
		
		public void run() {
			try {
				for (int i=0 ; i<count ; i++) {
				
					System.out.println(index+" going to connect");
					graph.connect(con[index], "output", cir, "input");
					if (stime > 0) {
						Thread.sleep(stime);
					}
					// These run on the worker, so a failure reaches the test through the
					// uncaught-exception handler.
					assertTrue(con[index].isConnected("output"));
					assertTrue(cir.isConnected("input"));
					assertEquals(cir, con[index].getConnectedObject("output"));
					assertEquals(con[index], cir.getConnectedObject("input"));
					
					System.out.println(index+" going to disconnect");
					// Disconnecting by port alone frees cir, so one waiting thread can connect.
					graph.disconnect(con[index], "output");
					if (stime > 0) {
						Thread.sleep(stime);
					}
					
				}
			} catch (Exception e) {
				// Turns any exception, such as an interrupted sleep, into an assertion failure on
				// this worker; assertion errors from the checks above are not Exceptions and pass
				// straight through.
				assertFalse(true);
			}
		}
	}
	
	public final void setupThreadSuite(int num, int count, int stime) throws Exception {
		graph = new DefaultGraph();

		con = new GraphNode[num];
		for (int i=0 ; i<num ; i++) {
			// Creates sources named child0 to child(num-1), each with only an output port, and a
			// sink named module with only an input port.
			graph.createChild("child"+i, new DefaultNodeContents(new String[] {}, new String[] {"output"}));
			con[i] = graph.getChild("child"+i);
		}

		graph.createChild("module", new DefaultNodeContents(new String[] {"input"}, new String[] {}));
		cir = graph.getChild("module");

		thread = new Thread[num];
		for (int i=0 ; i<num ; i++) {
			// The threads are only created here; doThreadSuite starts them.
			thread[i] = new Thread(new ConnectDisconnectThread(i, count, stime));
		}
	}
	
	/**
	 * After every thread joins, all ports must be free. For example, num=10 and count=10 give 100
	 * connect/disconnect pairs on cir.
	 */
	public final void doThreadSuite(int num, int count, int stime) throws Exception {
		
		setupThreadSuite(num, count, stime);

		// Every worker starts before any join, so they all contend for cir at the same time.
		for (int i=0 ; i<num ; i++) {
			thread[i].start();
		}
		for (int i=0 ; i<num ; i++) {
			thread[i].join();
		}
		
		// Checked only after every join, once no worker can still hold a link.
		for (int i=0 ; i<num ; i++) {
			assertFalse(con[i].isConnected("output"));
		}
		assertFalse(cir.isConnected("input"));
	}

	/**
	 * Suite names give num, count and stime in that order.
	 */
	public final void testThreadSuite2_10_0() throws Exception {
		doThreadSuite(2, 10, 0);
	}

	public final void testThreadSuite2_10_10() throws Exception {
		doThreadSuite(2, 10, 10);
	}

	public final void testThreadSuite10_10_0() throws Exception {
		doThreadSuite(10, 10, 0);
	}

	public final void testThreadSuite10_10_10() throws Exception {
		doThreadSuite(10, 10, 10);
	}

	public final void testThreadSuite20_10_0() throws Exception {
		doThreadSuite(20, 10, 0);
	}

	public final void testThreadSuite20_10_10() throws Exception {
		doThreadSuite(20, 10, 10);
	}
	
	
	/**
	 * Each thread creates and deletes its own name cnt times, and the listener counts the events.
	 * With tnum=10 and cnt=10, both counters must reach 100 and the graph must end empty.
	 */
	public final void doCreateDeleteThreadSuite(int tnum, final int cnt) throws Exception {
		
		cdgraph = new DefaultGraph();
		
		cdthreads = new Thread[tnum];
		cnum = 0;
		dnum = 0;
		
		// Implements the full interface, with empty bodies for the connect events this suite
		// ignores.
		cdgraph.addListener(new GraphListener(){
			public void portConnected(Graph source, GraphNode node1, String port1, GraphNode node2, String port2) {
			}
			public void portDisconnected(Graph source, GraphNode node1, String port1, GraphNode node2, String port2) {
			}
			public void childCreated(Graph source, GraphNode child) {
				// Locking the listener keeps increments from different threads from being lost.
				synchronized(this) {
					cnum++;
					// childCreated runs after the node is stored, so it is already a child.
					assertTrue(source.isChild(child));
				}
			}
			public void childRemoved(Graph source, GraphNode child) {
				synchronized(this) {
					dnum++;
					// childRemoved runs after removal, so the node is no longer a child.
					assertFalse(source.isChild(child));
				}
			}
		});
		
		for (int i=0 ; i<tnum ; i++) {
			// Each worker owns one distinct name, so its create and delete never touch another
			// worker's child.
			final String str = "child"+i;
			cdthreads[i] = new Thread(){
				public void run() {
					for (int i=0 ; i<cnt ; i++) {
						try {
							cdgraph.createChild(str, new DefaultNodeContents(new String[] {}, new String[] {}));
							// A random pause of 0 to 99 ms varies how the workers interleave.
							Thread.sleep((long)(Math.random()*100));
							cdgraph.deleteChild(str);
							Thread.sleep((long)(Math.random()*100));
						} catch (InterruptedException e) {
							e.printStackTrace();
							// An interrupt ends the whole JVM rather than skipping a cycle, which
							// would leave the counts short.
							System.exit(1);
						}
					}
				}
			};
		}
		
		for (int i=0; i<tnum ; i++) {
			cdthreads[i].start();
		}
		for (int i=0; i<tnum ; i++) {
			cdthreads[i].join();
		}
		
		// Every create has been matched by a delete, so the graph must be empty.
		assertEquals(0, cdgraph.getChildren().length);
		assertEquals(cnum, dnum);
		// For example, tnum=100 and cnt=1000 require exactly 100000 events of each kind.
		assertEquals(tnum*cnt, cnum);
		assertEquals(tnum*cnt, dnum);
	}
	
	/**
	 * Suite names give tnum and cnt in that order.
	 */
	public final void testCDThread_10_10() throws Exception {
		doCreateDeleteThreadSuite(10, 10);
	}
	public final void testCDThread_100_10() throws Exception {
		doCreateDeleteThreadSuite(100, 10);
	}
	public final void testCDThread_10_1000() throws Exception {
		doCreateDeleteThreadSuite(10, 1000);
	}
	public final void testCDThread_100_1000() throws Exception {
		doCreateDeleteThreadSuite(100, 1000);
	}

}
