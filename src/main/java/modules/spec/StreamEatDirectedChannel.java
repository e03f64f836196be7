/*
 * Consumes MAX items by reading the connected Channel directly. init resolves that channel and its
 * port name once, so exec can read without going through the module's port lookup. Timing and the
 * completion flag work as in StreamEat.
 */
package modules.spec;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.Channel;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class StreamEatDirectedChannel extends DefaultFunctionalModule {
  public static final String[] ipNames = new String[]{"input"};
  public static final String[] opNames = new String[0];

  private final int MAX;
  private boolean flag;
  private long start;
  private Channel rchannel;
  private String rport;

  public StreamEatDirectedChannel() {
    this(1000000);
  }

  public StreamEatDirectedChannel(int num) {
    super(ipNames, opNames);
    MAX = num;
    flag = false;
  }

  public void init() {
    try {
      // Fetches the channel attached to input and the port name this module is bound to on it.
      // exec depends on both being set here.
      rchannel = (Channel)getGraphNode().getConnectedObject("input").getContents();
      rport = getGraphNode().getConnectedPort("input");
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // Recorded even if the lookup above was interrupted; in that case the exception is only
    // printed.
    start = System.currentTimeMillis();
  }

  public void exec() throws InterruptedException {
    try {
      for (int i=0; i<MAX; i++) {
        rchannel.read(rport);
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
    flag = true;
  }
  public boolean finished() {
    return flag;
  }

  public void finish() {
    long fin = System.currentTimeMillis();
    System.out.println("StreamEat process time "+(fin-start)+"msec");
  }
}
