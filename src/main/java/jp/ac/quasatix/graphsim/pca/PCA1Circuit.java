/*
 * Functional module whose write also serves as a command channel for reshaping its parent
 * composite. Special data objects written to a port create or close a channel, clone or insert a
 * module, or send a cloned module over a temporary channel; any other data is written normally.
 * Every command except RemoveChannel acts only while the port is unconnected. On a connected port
 * it falls through and is sent as plain data. The parent must be a CompositeModule. The nibble
 * helpers only cast to and from Nibble.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.Channel;
import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.node.Module;

public abstract class PCA1Circuit extends DefaultFunctionalModule {

    public PCA1Circuit(String[] ipName, String[] opName) {
        this(null, ipName, opName);
    }
    public PCA1Circuit(String name, String[] ipName, String[] opName) {
        // The name argument is not used; only the port names reach the superclass.
        super(ipName, opName);
    }

    public void writeNibble(String port, Nibble data)
    throws PCAException, InterruptedException {
        write(port, data);
    }

    public Nibble readNibble(String port)
    throws PCAException, InterruptedException {
        return (Nibble)read(port);
    }

    public Nibble lookNibble(String port)
    throws PCAException, InterruptedException {
        return (Nibble)look(port);
    }

    public void write(String port, DataObject data)
    throws PCAException, InterruptedException {
        // CreateChannel connects this port to the named module's port, taken from the command.
        if (!getGraphNode().isConnected(port) &&
            data instanceof CreateChannel) {
            ((CompositeModule)getParent()).createChannel(
                    getGraphNode().getName(), port,
                    (((CreateChannel)data).getName()),
                    (((CreateChannel)data).getPort()));
        }
        else if (data instanceof RemoveChannel) {
            // RemoveChannel on an unconnected port does nothing and is not written as data.
            if (getGraphNode().isConnected(port)) {
                Channel channel = (Channel)getGraphNode().
                    getConnectedObject(port).getContents();
                channel.close();
            }
        }
        else if (!getGraphNode().isConnected(port) &&
                 data instanceof CopyModule) {
            // The source module is cloned, and the copy is created under the destination name, so
            // the source stays registered as it was.
            Module copy = (Module)((CompositeModule)getParent()).getModule(
											       ((CopyModule)data).getSrcName()).clone();
            ((CompositeModule)getParent()).createModule(
												((CopyModule)data).getDstName(), copy);
        }
        else if (!getGraphNode().isConnected(port) &&
                 data instanceof WriteModule) {
            // WriteModule inserts the carried module object itself, without cloning it.
            Module copy = ((WriteModule)data).getModuleStream().getModuleData();
            ((CompositeModule)getParent()).createModule(
												((WriteModule)data).getDstName(), copy);
        }
        else if (!getGraphNode().isConnected(port) &&
                 data instanceof ReadModule) {
            // ReadModule clones the source, connects this port to the destination port, sends the
            // clone, and then closes the channel.
            Module copy = (Module)((CompositeModule)getParent()).getModule(
											       ((ReadModule)data).getSrcName()).clone();
            ((CompositeModule)getParent()).createChannel(
                    getGraphNode().getName(), port,
                    (((ReadModule)data).getDstName()),
                    (((ReadModule)data).getDstPort()));
            // Calling the superclass sends the ModuleStream as data instead of checking it again
            // as a command.
            super.write(port, new ModuleStream(copy));

            Channel channel = (Channel)getGraphNode().
                getConnectedObject(port).getContents();
            // Closing right after the single write leaves the port unconnected, ready for the next
            // command.
            channel.close();
        }
        else
            super.write(port, data);
    }


}
