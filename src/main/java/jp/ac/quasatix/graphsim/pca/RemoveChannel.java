/*
 * Command with no fields that closes the channel on the port it is written to.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.node.DataObject;

public class RemoveChannel extends DataObject {

    public RemoveChannel() {
        super(0);
    }

}
