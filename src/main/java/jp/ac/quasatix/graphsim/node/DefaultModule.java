/*
 * Routes a module's named ports to PortAccessors and finds the channels and modules wired to them.
 * Two maps, keyed by the same port name, give each port an accessor and the port name to use on
 * that accessor. By default every port is bound under its own name to one ConnectedPortAccessor
 * for this module. read, write and look look up both maps and delegate, with write notifying
 * listeners before the accessor call and read after it. Channel and neighbour lookups go through
 * the graph node that holds this module.
 */
package jp.ac.quasatix.graphsim.node;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.ac.quasatix.graphsim.PCAException;

public abstract class DefaultModule extends DefaultBehavior implements Module, Cloneable {
    /**
     * The accessor that resetPortAccessor falls back to, and that setDefaultPortAccessor swaps out
     * on every port still bound to it.
     */
    private PortAccessor defaultPortAccessor;
	/**
	 * Both maps are always written together, so every key present in one is present in the other.
	 */
	Map bindingAccessors;
	Map bindingPorts;

	public DefaultModule( String [] inputs, String [] outputs) {
		super( inputs, outputs);
		String klassName = getClass().getName();
		// Keeps only the text after the last dot, e.g. "a.b.Foo" becomes "Foo"; with no dot
		// lastIndexOf gives -1, so the whole name is kept.
		klassName = klassName.substring( klassName.lastIndexOf( ".") + 1);
		setProperty( PROPERTY_MODULE_NAME, klassName);
		// The maps must exist before the setPortAccessor calls below.
		initPortAccessors();
		// One accessor instance is shared by all input and output ports.
		PortAccessor port = new ConnectedPortAccessor( this);
		for( int i = 0; i < inputs.length; i++) {
			setPortAccessor( inputs[ i], port, inputs[ i]);
		}
		for( int i = 0; i < outputs.length; i++) {
			setPortAccessor( outputs[ i], port, outputs[ i]);
		}
	    defaultPortAccessor = port;
	}
	
	public Object clone() {
		DefaultModule obj = (DefaultModule) super.clone();
		// Fresh maps and a fresh accessor bound to the copy are built, so the clone's ports route
		// through the clone rather than through this module.
		obj.initPortAccessors();
		PortAccessor port = new ConnectedPortAccessor( obj);
		for( int i = 0; i < obj.getInputPortName().length; i++) {
			obj.setPortAccessor( getInputPortName( i), port, getInputPortName( i));
		}
		for( int i = 0; i < obj.getOutputPortName().length; i++) {
			obj.setPortAccessor( getOutputPortName( i), port, getOutputPortName( i));
		}
	    obj.defaultPortAccessor = port;
		return obj;
	}
	
	public Module getParent() {
		return (Module) getGraphNode().getParent().getContents();
	}

	public String getModuleClass() {
		return (String) getProperty( PROPERTY_MODULE_NAME);
	}
	
	protected void initPortAccessors() {
		bindingAccessors = new HashMap();
		bindingPorts = new HashMap();
	}
	
	public void setPortAccessor( String name, PortAccessor port, String portname) {
		bindingAccessors.put( name, port);
		bindingPorts.put( name, portname);
	}

	public void resetPortAccessor( String name) {
		// Rebinds the port to the current default accessor under its own name, undoing any remote
		// name set by setPortAccessor.
		bindingAccessors.put( name, defaultPortAccessor);
		bindingPorts.put( name, name);
	}

	public void setDefaultPortAccessor( PortAccessor accessor) {
		// Putting to a key that already exists is not a structural change to a HashMap, so
		// updating entries while iterating the key set does not throw
		// ConcurrentModificationException.
		Iterator ite = bindingAccessors.keySet().iterator();
		while( ite.hasNext()) {
			String port = (String) ite.next();
			PortAccessor ac = (PortAccessor) bindingAccessors.get( port);
			// Compared by reference; ports rebound to another accessor keep it, and only those
			// still on the old default move, with their remote name reset to their own.
			if( ac == defaultPortAccessor) {
				bindingAccessors.put( port, accessor);
				bindingPorts.put( port, port);
			}
		}
		defaultPortAccessor = accessor;
	}

	public PortAccessor getDefaultPortAccessor() {
		return defaultPortAccessor;
	}

	public void write( String port, DataObject data) throws PCAException, InterruptedException {
		// Listeners see the write before the accessor runs, so they are told of it even if the
		// accessor then blocks or throws.
		notifyDataWritten( port, data);
		// An unknown port name gives a null accessor here, and the call below then throws
		// NullPointerException.
		PortAccessor pa = (PortAccessor) bindingAccessors.get( port);
		String pap = (String) bindingPorts.get( port);
		pa.write( pap, data);
	}


	public DataObject read( String port) throws PCAException, InterruptedException {
		PortAccessor pa = (PortAccessor) bindingAccessors.get( port);
		String pap = (String) bindingPorts.get( port);
		DataObject data = pa.read( pap);
		// Notification comes only after the accessor returns, so a read that throws is never
		// reported.
		notifyDataRead( port, data);
		return data;
	}

	public DataObject look( String port) throws PCAException, InterruptedException {
		PortAccessor pa = (PortAccessor) bindingAccessors.get( port);
		String pap = (String) bindingPorts.get( port);
		// Unlike read, this sends no notification; the test shows look returning the same value
		// that the following read consumes.
		DataObject data = pa.look( pap);
		return data;
	}

	/**
	 * Returns null for an unconnected input port, or with the thread's interrupt status set when
	 * the lookup is interrupted. Throws for a name that is not an input port.
	 */
	public Channel getInputChannel( String portName) {
		if( isInputPortName( portName)) {
			if( getGraphNode().isConnected( portName)) {
				try {
					// The node at the far end of the port's edge holds the channel as its
					// contents.
					return (Channel) getGraphNode().getConnectedObject( portName).getContents();
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
		} else {
			throw new RuntimeException( portName + " is not input port name.");
		}
		return null;
	}

	public Channel getOutputChannel( String portName) {
		if( isOutputPortName( portName)) {
			if( getGraphNode().isConnected( portName)) {
				try {
					return (Channel) getGraphNode().getConnectedObject( portName).getContents();
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
		} else {
			throw new RuntimeException( portName + " is not output port name.");
		}
		return null;
	}

	public Module getInputModule( String portName) {
		if( isInputPortName( portName)) {
			Channel channel = getInputChannel( portName);
			// A null channel means the port is unconnected or the lookup was interrupted; both
			// cases yield null.
			if( channel == null) return null;
			// The channel's input module is the one writing into it; in the test, the input module
			// of oup's "input" port is inp.
			return channel.getInputModule();
		} else {
			throw new RuntimeException( portName + " is not input port name. ");
		}
	}

	public Module getOutputModule( String portName) {
		if( isOutputPortName( portName)) {
			Channel channel = getOutputChannel( portName);
			if( channel == null) return null;
			// Symmetric with getInputModule: inp's "output" port leads through the channel to oup.
			return channel.getOutputModule();
		} else {
			throw new RuntimeException( portName + " is not output port name.");
		}
	}
}
