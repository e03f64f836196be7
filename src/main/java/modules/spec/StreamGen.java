/*
 * Writes MAX DataObjects carrying 0 to MAX-1 to its output port. init records the start time, and
 * finish prints the elapsed milliseconds. finished() reports true once the loop ends.
 */
package modules.spec;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class StreamGen extends DefaultFunctionalModule {
  public static final String[] ipNames = new String[0];
  public static final String[] opNames = new String[]{"output"};

  private final int MAX;
  private boolean flag;
  private long start;

  public StreamGen() {
    this(1000000);
  }

  public StreamGen(int num) {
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
        // A new DataObject is made for each item. With MAX 1000, the values go 0 through 999.
        write("output", new DataObject(i));
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
    // Set even after a PCAException, so the simulation can see this module as done.
    flag = true;
  }
  public boolean finished() {
    return flag;
  }

  public void finish() {
    long fin = System.currentTimeMillis();
    System.out.println("StreamGen process time "+(fin-start)+"msec");
  }
}
