/*
 * Times channel throughput between a producer and a consumer module. Each run builds a composite
 * module with one generator wired to one consumer by channel ch, from port output to port input.
 * It starts the simulation and blocks until it finishes. The modules' finish methods print the
 * elapsed milliseconds. Runs use the module read/write path or direct Channel calls.
 */
package modules.spec;

import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DefaultCompositeModule;
import jp.ac.quasatix.graphsim.sim.DefaultCompositeModuleRunner;
import jp.ac.quasatix.graphsim.sim.ModuleRunner;

/**
 * 1enqueue, 1dequeueé╔é©é½é╩é│
 **/
public class ChannelSpec {
  public static void main(String[] args) throws Exception {
    // Five rounds, each trying both variants at every count.
    for (int i=0; i<5; i++) {
      checkOneChannelSpec();
      checkOneDirectedChannelSpec();
    }
  }

  public static void checkOneChannelSpec() throws Exception {
    // Counts grow tenfold, from 1000 to 10000000 items per run.
    oneChannelSpec(1000);
    oneChannelSpec(10000);
    oneChannelSpec(100000);
    oneChannelSpec(1000000);
    oneChannelSpec(10000000);
  }

  public static void oneChannelSpec(int max) throws Exception {
    System.out.println("check channel-number:1 count:"+max);
    CompositeModule m = new DefaultCompositeModule();
    // Producer and consumer get the same max, so the consumer reads exactly as many items as the
    // producer writes.
    m.createModule("gen", new StreamGen(max));
    m.createModule("eat", new StreamEat(max));
    m.createChannel("ch", "gen", "output", "eat", "input");

    ModuleRunner r = new DefaultCompositeModuleRunner(m);
    r.startSimulation();
    // Blocks until the run ends, so the runs execute one at a time and their timings do not
    // overlap.
    r.waitFinishSimulation();
  }

  public static void checkOneDirectedChannelSpec() throws Exception {
    oneDirectedChannelSpec(1000);
    oneDirectedChannelSpec(10000);
    oneDirectedChannelSpec(100000);
    oneDirectedChannelSpec(1000000);
    oneDirectedChannelSpec(10000000);
  }

  public static void oneDirectedChannelSpec(int max) throws Exception {
    System.out.println("check directed-channel-number:1 count:"+max);
    CompositeModule m = new DefaultCompositeModule();
    // Same wiring as oneChannelSpec. These modules call read/write on the Channel object itself
    // rather than through the module's port methods.
    m.createModule("gen", new StreamGenDirectedChannel(max));
    m.createModule("eat", new StreamEatDirectedChannel(max));
    m.createChannel("ch", "gen", "output", "eat", "input");

    ModuleRunner r = new DefaultCompositeModuleRunner(m);
    r.startSimulation();
    r.waitFinishSimulation();
  }
}
