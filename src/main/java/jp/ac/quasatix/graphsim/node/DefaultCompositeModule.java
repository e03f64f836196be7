package jp.ac.quasatix.graphsim.node;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.ac.quasatix.graphsim.graph.DefaultGraph;
import jp.ac.quasatix.graphsim.graph.Graph;
import jp.ac.quasatix.graphsim.graph.GraphNode;
import jp.ac.quasatix.graphsim.sim.CompositeSimulatableListener;
import jp.ac.quasatix.graphsim.sim.Simulatable;

/**
 * DefaultCompositeModule is a default implementation class of CompositeModule.
 */
public class DefaultCompositeModule
    extends DefaultModule implements CompositeModule
{
    /**
     * Submodules and channels are both children of innerGraph; moduleNames and channelNames keep
     * each kind in creation order.
     */
    private Graph innerGraph;
    private List moduleNames;
    private List channelNames;

    /**
     * Appended to generated channel names and never decreased, so each generated name differs:
     * "a.out->b.in0", then "a.out->b.in1".
     */
    private int channelNumber;

    /**
     * Both maps are keyed by parent port and are always updated together.
     */
    private Map bindingChildren;		// parent port name -> child 
    private Map bindingPort;			// parent port name -> child port
    
    /**
     * Creates a composite module without port.
     */
    public DefaultCompositeModule()
    {
	this( new String[0], new String[0] );
    }
    /**
     * Creates a module with certain ports.
     * @param inputs array of input port names
     * @param outputs array of output port names.
     */
    public DefaultCompositeModule( String[] inputs, String[] outputs ) {
        super( inputs, outputs );
        
        innerGraph = new DefaultGraph();

	innerGraph.setContents( this );
	moduleNames = new LinkedList();
	channelNames = new LinkedList();

	initBindings();

	channelNumber = 0;
    }

    /**
     * Initializes this composite module.
     * This method is called by clone() on the new copy, whose submodules
     * are not created yet.
     */
    public void initialize() {}

    /**
     * The copy starts with an empty graph, name lists and bindings; no submodule is copied, so
     * initialize() is the hook that builds them.
     */
    public Object clone() {
	DefaultCompositeModule obj = (DefaultCompositeModule)super.clone();
	obj.innerGraph = new DefaultGraph(); obj.innerGraph.setContents( obj );
	obj.moduleNames = new LinkedList();
	obj.channelNames = new LinkedList();
	obj.initBindings();
	obj.channelNumber = 0;

	obj.initialize();
	return obj;
    }
    
    protected void initBindings() {
	bindingChildren = new HashMap();
	bindingPort     = new HashMap();
    }
    
    /**
     * binds the specified port to children's port.
     *
     * <pre>
     * Composite Module           Sub Module
     *      parent ============== child
     *      OutportX              OutportY
     * </pre>
     *
     * @param parentPort port of this composite module
     * @param child submodule name
     * @param childPort port of the submodule
     */
    public void bindPort( String parentPort, String child, String childPort )
    {
	// A parent port can be bound only once.
	if ( bindingChildren.containsKey( parentPort ) )
	    throw new RuntimeException( parentPort + " already binded." );
	// A child port can be bound to one parent port only.
	for ( Iterator ite = bindingChildren.keySet().iterator(); ite.hasNext(); ) {
	    Object bound = ite.next();
	    if ( child.equals( bindingChildren.get( bound ) ) && childPort.equals( bindingPort.get( bound ) ) )
		throw new RuntimeException( child + "#" + childPort + " already binded." );
	}
	Module module = (Module)innerGraph.getChild(child).getContents();
	// From now on the child's port is routed through this module's parentPort.
	module.setPortAccessor( childPort, new BindedPortAccessor( this ), parentPort );
	bindingChildren.put( parentPort, child );
	bindingPort.put( parentPort, childPort );
    }
    /**
     * not binds the specified port.
     * @param parentPort port of this composite module
     */
    public void unbindPort( String parentPort )
    {
	if ( !bindingChildren.containsKey( parentPort ) )
	    throw new RuntimeException( parentPort + " does not binded." );
	// Restores the child's own accessor before the binding entries are dropped.
	Module module = (Module)innerGraph.getChild((String)bindingChildren.get(parentPort)).getContents();
	module.resetPortAccessor( (String)bindingPort.get(parentPort) );
	bindingChildren.remove( parentPort );
	bindingPort.remove( parentPort );
    }
    /**
     * binds the specified property to children's property.
     * @param parentProperty parent property
     * @param child child
     * @param childProperty child property
     */
    public void bindProperty( String parentProperty, String child, String childProperty )
    {
	throw new UnsupportedOperationException();
    }
    /**
     * unnbinds the specified property.
     * @param parentProperty parent property
     */
    public void unbindProperty( String parentProperty )
    {
	throw new UnsupportedOperationException();
    }

    /**
     * creates a submodule.
     * @param String unique module name.
     * @param Module module instance to be created.
     */
    public synchronized void createModule( String name, Module module )
    {
	// The name must be unused among all innerGraph children, channels included.
	if ( innerGraph.isChild( name ) )
	    throw new RuntimeException( "submodule " +name+ " already exists." );
        innerGraph.createChild( name, module );
	moduleNames.add( name );
	// Module listeners are told first, then simulatable listeners.
	notifyModuleCreated( name, module );
	notifySimulatableAdded( name, module );
    }
    protected void notifyModuleCreated( String name, Module module )
    {
	// Only listeners that implement CompositeModuleListener are told; others are skipped.
	Iterator ite = listeners.iterator();
	BehaviorListener listener;
	while( ite.hasNext() ) {
	    if ( (listener=(BehaviorListener)ite.next()) instanceof CompositeModuleListener )
		((CompositeModuleListener)listener).moduleCreated( this, name, module );
	}
    }

    protected void notifySimulatableAdded(String name, Simulatable sim) {
	Iterator ite = slisteners.iterator();
	CompositeSimulatableListener listener;
	while( ite.hasNext() ) {
	    listener = (CompositeSimulatableListener)ite.next();
	    listener.simulatableAdded(this, name, sim);
	}
    }
    /**
     * removes the module to be deleted from this composite module.
     * @param String unique module name
     */
    public synchronized void removeModule( String name )
    {
	if ( !innerGraph.isChild( name ) )
	    throw new RuntimeException( name + " doesn't exist" );
	// The module is fetched before deletion so listeners still receive the instance.
	Module module = (Module)innerGraph.getChild(name).getContents();
        innerGraph.deleteChild( name );
	moduleNames.remove( name );
	notifyModuleRemoved( name, module );
	notifySimulatableRemoved( name, module );
    }

    protected void notifyModuleRemoved( String name, Module module )
    {
	Iterator ite = listeners.iterator();
	BehaviorListener listener;
	while( ite.hasNext() ) {
	    if ( (listener=(BehaviorListener)ite.next()) instanceof CompositeModuleListener )
		((CompositeModuleListener)listener).moduleRemoved( this, name, module );
	}
    }

    protected void notifySimulatableRemoved(String name, Simulatable sim) {
	Iterator ite = slisteners.iterator();
	CompositeSimulatableListener listener;
	while( ite.hasNext() ) {
	    listener = (CompositeSimulatableListener)ite.next();
	    listener.simulatableRemoved(this, name, sim);
	}
    }

    /**
     * Creates channel.
     * @param String name1
     * @param String port1
     * @param String name2
     * @param String port2
     */
    public void createChannel( String name1, String port1, String name2, String port2 )
    {
	// Builds the name from both endpoints plus the counter, e.g. "a.out->b.in3" when channelNumber
	// is 3.
	createChannel( name1+"."+port1+"->"+name2+"."+port2+channelNumber, name1, port1, name2, port2 );
    }
    /**
     * Creates channel with specified channel name.
     */
    public void createChannel( String cname, String name1, String port1, String name2, String port2 )
    {
	// Both endpoints must be submodules; each port may be an input or an output, and direction is
	// not checked.
	if ( !moduleNames.contains( name1 ) )
	    throw new RuntimeException( name1 + " doesn't exist" );
	if ( !moduleNames.contains( name2 ) )
	    throw new RuntimeException( name2 + " doesn't exist" );
	if ( !getModule(name1).isInputPortName( port1 ) && !getModule(name1).isOutputPortName( port1 ) )
	    throw new RuntimeException( name1 + " does not have port "+port1 );
	if ( !getModule(name2).isInputPortName( port2 ) && !getModule(name2).isOutputPortName( port2 ) )
	    throw new RuntimeException( name2 + " does not have port "+port2 );

	// The name is reserved under the lock, so two concurrent calls with the same name cannot both
	// pass the check.
	synchronized( this ) {
	    if ( channelNames.contains( cname ) )
		throw new RuntimeException( cname + " already exists." );
	    channelNames.add( cname );
	}
	channelNumber ++;
	// notifyAll wakes every thread waiting on this sync object; a channel's readers and writers
	// all wait on the same object.
	Channel channel = createNewChannelInstance( new SyncObject() {
		public void syncSleep() throws InterruptedException { wait(); }
		public void syncWait() throws InterruptedException { wait(); }
		public void syncNotify() {
		    notifyAll();
		}
	    });
	GraphNode cnode = innerGraph.createChild( cname, channel );
	// If the graph refuses the child, as when a submodule has the name, the name is released and
	// the call fails.
	if ( cnode == null ) {
	    synchronized( this ) { channelNames.remove( cname ); }
	    throw new RuntimeException( cname + " already exists." );
	}
	try {
	    // Data flows from name1.port1 into the channel's "input" side and out of its "output" side
	    // to name2.port2.
	    innerGraph.connect( innerGraph.getChild(name1), port1, cnode, "input" );    
	    innerGraph.connect( cnode, "output", innerGraph.getChild(name2), port2 );
	} catch (InterruptedException e) { e.printStackTrace(); Thread.currentThread().interrupt(); }
	
	notifyChannelCreated( cname, channel );
    }

    /**
     * Factory for subclasses to override; the default channel has no buffer limit.
     */
    public Channel createNewChannelInstance(SyncObject sync) {
	return new DefaultChannel(sync);
    }
    
    protected void notifyChannelCreated( String name, Channel channel )
    {
	Iterator ite = listeners.iterator();
	BehaviorListener listener;
	while( ite.hasNext() ) {
	    if ( (listener=(BehaviorListener)ite.next()) instanceof CompositeModuleListener )
		((CompositeModuleListener)listener).channelCreated( this, name, channel );
	}
    }
    /**
     * Removes channel.
     * @param cname channel name
     */
    public void removeChannel( String cname )
    {
	// DefaultChannel.read() also calls this once a closed channel is drained.
	synchronized( this ) {
	    if ( !channelNames.contains( cname ) )
		throw new RuntimeException( cname + " does not exist." );
	    channelNames.remove( cname );
	}
	// The channel is fetched before deletion so listeners still receive the instance.
	Channel channel = (Channel)innerGraph.getChild(cname).getContents();
        innerGraph.deleteChild( cname );
	notifyChannelRemoved( cname, channel );
    }

    protected void notifyChannelRemoved( String name, Channel channel )
    {
	Iterator ite = listeners.iterator();
	BehaviorListener listener;
	while( ite.hasNext() ) {
	    if ( (listener=(BehaviorListener)ite.next()) instanceof CompositeModuleListener )
		((CompositeModuleListener)listener).channelRemoved( this, name, channel );
	}
    }

    /**
     * Gets the module count in this composite module.
     * @return module count 
     */
    public int moduleSize()
    {
	return moduleNames.size();
    }
    /**
     * Gets the module names in this composite module.
     * @return iterator for node names.
     */
    public Iterator moduleIterator()
    {
	return moduleNames.iterator();
    }
    /**
     * Gets the channel count in this composite module.
     * @return channel count
     */
    public int channelSize()
    {
	return channelNames.size();
    }
    /**
     * Gets the channel names in this composite module.
     * @return iterator for channel names
     */
    public Iterator channelIterator()
    {
	return channelNames.iterator();
    }
    /**
     * Gets the node object for the specified node name.
     * @param name node name
     * @return node object
     */
    public Module getModule( String name )
    {
	return (Module)innerGraph.getChild(name).getContents();
    }
    /**
     * Gets the channel object with the specified channel name.
     * @param name channel name
     * @return channel object
     */
    public Channel getChannel( String name )
    {
	GraphNode node = innerGraph.getChild(name);
	if ( node == null ) return null;
	return (Channel)node.getContents();
    }

    /**
     * Only submodules count as simulatables; channels are excluded.
     */
    public Iterator simulatableIterator() {
	return moduleIterator();
    }
    public Simulatable getSimulatable(String name) {
	return getModule(name);
    }
    public int simulatableCount() {
	return moduleSize();
    }
    public Collection simulatables() {
	// A read-only view of the module names, not the modules; it reflects later adds and removes.
	return Collections.unmodifiableCollection(moduleNames);
    }

    /**
     * Adding a listener already present has no effect.
     */
    private List slisteners = new LinkedList();
    public void addSimulatableListener(CompositeSimulatableListener listener) {
	if (!slisteners.contains(listener)) {
	    slisteners.add(listener);
	}
    }
    public void removeSimulatableListener(CompositeSimulatableListener listener) {
	slisteners.remove(listener);
    }
}
