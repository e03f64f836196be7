/*
 * Runs a state machine inside a functional module, with each state code mapped to a StateFunction.
 * exec runs only the function for the current state and stores the code it returns as the next
 * state. init sets the current state from the initial_state property and then calls init on every
 * registered function; finish calls finish on each of them. Register functions with setState
 * before init so that they receive init.
 */
package jp.ac.quasatix.graphsim.nodex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class DefaultStateModule extends DefaultFunctionalModule implements StateModule {

    private Map stateFunctions = new HashMap();

    private String currentState;

    public DefaultStateModule(String[] ipNames, String[] opNames) {
        super(ipNames,opNames);
    }
    public void init() {
        // This restarts the machine on every init call, whatever state the last exec left behind.
        currentState = getInitialState();
        Iterator ite = stateFunctions.keySet().iterator();
        while(ite.hasNext()) {
            String state = (String)ite.next();
            StateFunction func = (StateFunction)stateFunctions.get(state);
            func.init(state);
        }
    }

    public void exec()
    throws InterruptedException {
        // If no function is registered for the current code, get returns null and the exec call
        // below throws NullPointerException. This happens after resetState removes that code, or
        // when no initial state was set.
        StateFunction func = (StateFunction)stateFunctions.get(currentState);
        currentState = func.exec(currentState);
    }
    public void finish() {
        Iterator ite = stateFunctions.keySet().iterator();
        while(ite.hasNext()) {
            String state = (String)ite.next();
            StateFunction func = (StateFunction)stateFunctions.get(state);
            func.finish(state);
        }
    }

    public void setState(String state_code, StateFunction state) {
        stateFunctions.put(state_code, state);
        // Gives the function this module, so its port calls reach this module's ports.
        state.setStateModule(this);
    }

    public void resetState(String state_code) {
        stateFunctions.remove(state_code);
    }

    /**
     * The initial state is kept as a module property rather than a field, so it is read back
     * through getProperty.
     */
    public void setInitialState(String state_code) {
        setProperty("initial_state", state_code);
    }
    public String getInitialState() {
        return (String)getProperty("initial_state");
    }

}
