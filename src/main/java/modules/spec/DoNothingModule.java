package modules.spec;

import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

/**
 * Portless module whose exec does nothing and that always reports itself finished.
 */
public class DoNothingModule extends DefaultFunctionalModule {
  public DoNothingModule() {
    super(new String[0], new String[0]);
  }
  public void exec() throws InterruptedException {
  }
  public boolean finished() {
    return true;
  }
}
