/*
 * Command carrying a module in a ModuleStream, to be inserted under a destination name. Its value
 * is the hash of a text containing that name.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.node.DataObject;

public class WriteModule extends DataObject {

    private ModuleStream data;
    private String dstName;

    public WriteModule(String dstName, ModuleStream data) {
	super(("write!! ->"+dstName).hashCode());
	this.dstName = dstName;
	this.data = data;
    }

    public String getDstName() {
	return dstName;
    }

    public ModuleStream getModuleStream() {
	return data;
    }

}
