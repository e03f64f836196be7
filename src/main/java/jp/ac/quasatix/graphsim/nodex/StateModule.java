/*
 * A module whose behavior is a set of StateFunctions keyed by state code, plus a state code to
 * start from.
 */
package jp.ac.quasatix.graphsim.nodex;

import jp.ac.quasatix.graphsim.node.Module;

public interface StateModule extends Module {

    public void setInitialState(String state_code);

    public String getInitialState();

    public void setState(String state_code, StateFunction state);

    public void resetState(String state_code);

}
