/*
 * Base class for one state's behavior. init and finish do nothing by default, and exec returns the
 * current state unchanged. write, read and look are passed on to the owning StateModule.
 */
package jp.ac.quasatix.graphsim.nodex;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;

public abstract class DefaultStateFunction implements StateFunction {

    private StateModule module;

    public void init(String state_code) { }

    public String exec(String currentState)
    throws InterruptedException { return currentState; }

    public void finish(String state_code) { }

    /**
     * setStateModule must be called before write, read or look, because those calls go through
     * this field. DefaultStateModule.setState sets it.
     */
    public void setStateModule(StateModule module) { this.module = module; }

    public StateModule getStateModule() { return module; }

    public void write(String port, DataObject data)
    throws PCAException, InterruptedException {
        module.write(port, data);
    }

    public DataObject read(String port)
    throws PCAException, InterruptedException {
        return module.read(port);
    }

    public DataObject look(String port)
    throws PCAException, InterruptedException {
        return module.look(port);
    }

}
