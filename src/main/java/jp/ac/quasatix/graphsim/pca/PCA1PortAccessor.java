/*
 * Port accessor that gives any module the same write-time commands as PCA1Circuit. CreateChannel,
 * RemoveChannel, CopyModule, WriteModule and ReadModule written to a port change the parent
 * composite's channels and modules; all other data goes to ConnectedPortAccessor. PCA1Platform
 * installs it as each module's default accessor, so the module needs no special base class. read
 * and look are inherited unchanged.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.Channel;
import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.ConnectedPortAccessor;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.Module;

public class PCA1PortAccessor extends ConnectedPortAccessor {

    /**
     * Used on each write to reach the graph node and the parent composite.
     */
    private Module module;

    public PCA1PortAccessor(Module module) {
	super(module);
	this.module = module;
    }

    public void write(String port, DataObject data)
	throws PCAException, InterruptedException {
	// CreateChannel acts only on an unconnected port; on a connected one it is sent as ordinary
	// data.
	if (!module.getGraphNode().isConnected(port) &&
	    data instanceof CreateChannel) {
	    ((CompositeModule)module.getParent()).createChannel(
		module.getGraphNode().getName(), port,
		(((CreateChannel)data).getName()),
		(((CreateChannel)data).getPort()));
	}
	else if (data instanceof RemoveChannel) {
	    // The link is removed by closing the channel on the port; an unconnected port ignores the
	    // request.
	    if (module.getGraphNode().isConnected(port)) {
		Channel channel = (Channel)module.getGraphNode().
		    getConnectedObject(port).getContents();
		channel.close();
	    }
	}
	else if (!module.getGraphNode().isConnected(port) &&
                 data instanceof CopyModule) {
            // The copy goes under the destination name, and the source module stays registered.
            Module copy = (Module)((CompositeModule)module.getParent()).getModule(
		    ((CopyModule)data).getSrcName()).clone();
	    ((CompositeModule)module.getParent()).createModule(
		    ((CopyModule)data).getDstName(), copy);
	}
	else if (!module.getGraphNode().isConnected(port) &&
                 data instanceof WriteModule) {
            // The carried module joins this composite as is: the same object the sender put in the
            // ModuleStream.
            Module copy = ((WriteModule)data).getModuleStream().getModuleData();
	    ((CompositeModule)module.getParent()).createModule(
		    ((WriteModule)data).getDstName(), copy);
	}
	else if (!module.getGraphNode().isConnected(port) &&
                 data instanceof ReadModule) {
            Module copy = (Module)((CompositeModule)module.getParent()).getModule(
		    ((ReadModule)data).getSrcName()).clone();
	    ((CompositeModule)module.getParent()).createChannel(
                    module.getGraphNode().getName(), port,
                    (((ReadModule)data).getDstName()),
                    (((ReadModule)data).getDstPort()));
	    // The channel created just above is now connected, so this write travels to the
	    // destination port.
	    super.write(port, new ModuleStream(copy));

            Channel channel = (Channel)module.getGraphNode().
			    getConnectedObject(port).getContents();
                    // Closing after one write makes ReadModule a one-shot transfer that leaves the
                    // port unconnected.
                    channel.close();
	}
	else
	    super.write(port, data);
    }

}
