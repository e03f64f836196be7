/*
 * Writes MAX items straight into the Channel connected to output, using the channel and port name
 * resolved once in init. This skips the module's own write path. Timing and the completion flag
 * work as in StreamGen.
 */
package modules.spec;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.Channel;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class StreamGenDirectedChannel extends DefaultFunctionalModule {
  public static final String[] ipNames = new String[0];
  public static final String[] opNames = new String[]{"output"};

  private final int MAX;
  private boolean flag;
  private long start;
  private Channel wchannel;
  private String wport;

  public StreamGenDirectedChannel() {
    this(1000000);
  }

  public StreamGenDirectedChannel(int num) {
    super(ipNames, opNames);
    MAX = num;
    flag = false;
  }

  public void init() {
    try {
      // Resolves the channel and this module's port on it before exec runs.
      wchannel = (Channel)getGraphNode().getConnectedObject("output").getContents();
      wport = getGraphNode().getConnectedPort("output");
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    start = System.currentTimeMillis();
  }

  public void exec() throws InterruptedException {
    try {
      for (int i=0; i<MAX; i++) {
        // Every item carries 0, unlike StreamGen, which writes the loop index.
        wchannel.write(wport, new DataObject(0));
      }
    } catch (PCAException e) {
      e.printStackTrace();
    }
    // Reached after the loop or after a printed PCAException, so finished() becomes true.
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
