/*
 * Consumes MAX items from its input port and discards them. init stores the start time; finish
 * prints the milliseconds elapsed since then. finished() reports true once exec's loop has ended.
 */
package modules.spec;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class StreamEat extends DefaultFunctionalModule {
  public static final String[] ipNames = new String[]{"input"};
  public static final String[] opNames = new String[0];

  private final int MAX;
  private boolean flag;
  private long start;

  public StreamEat() {
    this(1000000);
  }

  public StreamEat(int num) {
    super(ipNames, opNames);
    MAX = num;
    flag = false;
  }

  public void init() {
    start = System.currentTimeMillis();
  }

  public void exec() throws InterruptedException {
    try {
      for (int i=0; i<MAX; i++) {
        read("input");
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
    // flag is set even if a PCAException ended the loop early, so finished() still becomes true.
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
