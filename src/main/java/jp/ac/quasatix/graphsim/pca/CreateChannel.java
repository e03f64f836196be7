package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.node.DataObject;

/**
 * Control object. Written to an unconnected port, it opens a channel from that port to the named
 * module's port.
 */
public class CreateChannel extends DataObject {

    private String name;
    private String port;

    public CreateChannel(String name, String port) {
	super(("create->"+name+"#"+port).hashCode());
	this.name = name;
	this.port = port;
    }

    public String getName() {
	return name;
    }

    public String getPort() {
	return port;
    }

}
