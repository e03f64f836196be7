/*
 * Data object that carries a whole Module, so a module can be sent over a channel as ordinary
 * data. It is built with value 0.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.Module;

public class ModuleStream extends DataObject {

    private Module module;

    public ModuleStream(Module module) {
	super(0);
	this.module = module;
    }

    public Module getModuleData() {
	return module;
    }

}
