/*
 * Tests the runner against children added to the parent while it runs. A child added from another
 * module's init during startup must be started too. A child added while a separate thread is
 * inside waitFinishSimulation must not make that wait throw or hang.
 */
package jp.ac.quasatix.graphsim.sim;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

import junit.framework.TestCase;
import modules.spec.DoNothingModule;

public class DefaultCompositeModuleRunnerTest extends TestCase {

	/**
	 * A module that adds a sibling as soon as it starts, while the runner is still starting the
	 * thousand others: the sibling must run too.
	 */
	public void testChildAddedWhileStartingIsStarted() throws Exception {
		final DefaultCompositeModule parent = new DefaultCompositeModule();
		final CountDownLatch started = new CountDownLatch(1);
		// The thousand idle siblings widen the window in which the runner is still starting
		// children when creator's init adds one.
		for (int i = 0; i < 1000; i++) {
			parent.createModule("idle" + i, new DoNothingModule());
		}
		parent.createModule("creator", new DoNothingModule() {
			public void init() {
				parent.createModule("added", new DoNothingModule() {
					public void init() {
						started.countDown();
					}
				});
			}
		});
		DefaultCompositeModuleRunner runner = new DefaultCompositeModuleRunner(parent);
		runner.startSimulation();
		try {
			// The latch counts down only in the added module's init, so await returning true
			// within five seconds shows that module was started.
			assertTrue(started.await(5, TimeUnit.SECONDS));
		} finally {
			runner.stopSimulation();
		}
	}

	/**
	 * A child added while another thread waits for the children to finish leaves that wait
	 * unharmed.
	 */
	public void testWaitFinishSurvivesAChildAdded() throws Exception {
		DefaultCompositeModule parent = new DefaultCompositeModule();
		final CountDownLatch release = new CountDownLatch(1);
		for (int i = 0; i < 2; i++) {
			parent.createModule("held" + i, new DoNothingModule() {
				public void init() {
					try {
						// Each held child blocks in init until release counts down, so the
						// simulation cannot finish before the new child is added.
						release.await();
					} catch (InterruptedException e) {
					}
				}
			});
		}
		final DefaultCompositeModuleRunner runner = new DefaultCompositeModuleRunner(parent);
		runner.startSimulation();
		// A one-element array lets the anonymous thread hand back whatever waitFinishSimulation
		// throws.
		final Throwable[] failure = new Throwable[1];
		Thread waiter = new Thread() {
			public void run() {
				try {
					runner.waitFinishSimulation();
				} catch (Throwable e) {
					failure[0] = e;
				}
			}
		};
		waiter.start();
		// Spins until the waiter is parked, so the child below is added while the wait is in
		// progress rather than before it begins.
		while (waiter.getState() != Thread.State.WAITING) {
			Thread.sleep(10);
		}
		parent.createModule("added", new DoNothingModule());
		release.countDown();
		// join has a limit; isAlive being false afterwards shows the wait returned within five
		// seconds, and a null failure[0] shows it threw nothing.
		waiter.join(5000);
		assertFalse(waiter.isAlive());
		assertNull(failure[0]);
	}
}
