/*
 * Contract for one state of a StateModule. exec returns the code of the next state, and port
 * access goes through the module that was set on it.
 */
package jp.ac.quasatix.graphsim.nodex;

import jp.ac.quasatix.graphsim.node.PortAccessor;

public interface StateFunction extends PortAccessor {

    public void init(String state_code);

    public String exec(String currentState)
    throws InterruptedException;

    public void finish(String state_code);

    public void setStateModule(StateModule module);

    public StateModule getStateModule();

}
