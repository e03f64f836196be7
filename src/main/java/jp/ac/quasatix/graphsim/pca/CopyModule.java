package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.node.DataObject;

/**
 * Control object. Written to an unconnected port, it clones the module named srcName into the
 * parent under dstName.
 */
public class CopyModule extends DataObject {

    private String srcName;
    private String dstName;

    public CopyModule(String srcName, String dstName) {
	super((srcName+"-Copy->"+dstName).hashCode());
	this.srcName = srcName;
	this.dstName = dstName;
    }

    public String getSrcName() {
	return srcName;
    }

    public String getDstName() {
	return dstName;
    }

}
