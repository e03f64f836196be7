/*
 * Measures how simulation time grows with module count. Each run fills a composite module with max
 * DoNothingModules, starts it and waits for it to finish. The elapsed milliseconds are printed for
 * counts of 1 to 100000.
 */
package modules.spec;

import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;

public class ThreadSpec {
  public static void main(String[] args) throws Exception {
    checkThreads(1);
    checkThreads(10);
    checkThreads(100);
    checkThreads(1000);
    checkThreads(10000);
    checkThreads(100000);
  }

  public static void checkThreads(int max) throws Exception {
    System.out.println("thread number="+max);
    CompositeModule m = new DefaultCompositeModule();
    for (int i=0; i<max; i++) {
      // Names are the loop index as text, such as 0 or 1, so each module name is unique.
      m.createModule(i+"", new DoNothingModule());
    }

    ModuleRunner r = new DefaultCompositeModuleRunner(m);

    // The timer covers only starting and waiting for the simulation, not building the modules.
    long start = System.currentTimeMillis();
    r.startSimulation();
    r.waitFinishSimulation();
    long finish = System.currentTimeMillis();

    System.out.println("time = "+(finish-start));
  }
}
