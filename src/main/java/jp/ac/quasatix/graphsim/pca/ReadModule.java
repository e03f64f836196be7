/*
 * Command naming a source module to clone and a destination module and port to send the clone to.
 * Its value is the hash of a text built from the three names.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.node.DataObject;

public class ReadModule extends DataObject {

    private String srcName;
    private String dstName;
    private String dstPort;

    public ReadModule(String srcName, String dstName, String dstPort) {
	super((srcName+"-Read->"+dstName+"#"+dstPort).hashCode());
	this.srcName = srcName;
	this.dstName = dstName;
	this.dstPort = dstPort;
    }

    public String getSrcName() {
	return srcName;
    }

    public String getDstName() {
	return dstName;
    }

    public String getDstPort() {
	return dstPort;
    }

}
