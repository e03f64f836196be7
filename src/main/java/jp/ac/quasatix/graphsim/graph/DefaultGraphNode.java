/*
 * Represents one child of a graph: a name, a parent, replaceable NodeContents that define the port
 * names, and a record of which peer node and peer port each of its ports is linked to. Port
 * queries are forwarded to the contents. The package-private _connect and _disconnect methods
 * change the link record and tell GraphNodeListeners; DefaultGraph calls them on both ends of a
 * link. Link lookups wait through the parent DefaultGraph until the port becomes linked.
 */
package jp.ac.quasatix.graphsim.graph;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DefaultGraphNode implements GraphNode {

    private NodeContents contents;

    protected void initContents(NodeContents argContents) {
        setContents(argContents);
    }

    public NodeContents getContents() {
        return contents;
    }

    /**
     * Clears the back-reference in the previous contents, then points the new contents at this
     * node. A null argument is stored and then dereferenced, so it throws NullPointerException.
     */
    public void setContents(NodeContents newBehavior) {
        if (contents != null)
            contents.setGraphNode(null);

        contents = newBehavior;
        contents.setGraphNode(this);
    }

    /**
     * Port names and counts come from the current contents, so replacing the contents can change
     * the node's ports.
     */
    public String[] getInputPortName() {
        return getContents().getInputPortName();
    }

    public String getInputPortName(int index) {
        return getContents().getInputPortName(index);
    }

    public int getInputPortNumber() {
        return getContents().getInputPortNumber();
    }

    public boolean isInputPortName(String portName) {
        return getContents().isInputPortName(portName);
    }

    public String[] getOutputPortName() {
        return getContents().getOutputPortName();
    }

    public String getOutputPortName(int index) {
        return getContents().getOutputPortName(index);
    }

    public int getOutputPortNumber() {
        return getContents().getOutputPortNumber();
    }

    public boolean isOutputPortName(String portName) {
        return getContents().isOutputPortName(portName);
    }

    private Graph parent;
    private String name;

    protected void initParent(Graph argParent, String argName) {
        parent = argParent;
        name = argName;
    }

    public Graph getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    /**
     * Both maps are keyed by this node's port name and give the peer node and the peer's port;
     * connectedObject also serves as the lock for both maps.
     */
    protected Map connectedObject;
    protected Map connectedPort;

    protected void initConnection() {
        connectedObject = new HashMap();
        connectedPort = new HashMap();
    }

    /**
     * Records one direction of a link. The port must be free, and one side must be an input while
     * the other is an output. Listeners run while connectedObject is locked.
     */
    void _connect(String name, GraphNode object, String objport) {
        assert (isInputPortName(name) && object.isOutputPortName(objport)) ||
               (isOutputPortName(name) && object.isInputPortName(objport));

        synchronized(connectedObject) {
            assert !isConnected(name);

            connectedObject.put(name, object);
            connectedPort.put(name, objport);
            notifyPortConnected(name, object, objport);
        }
    }

    protected void notifyPortConnected(String port, GraphNode object, String objport) {
        Iterator ite = listeners.iterator();
        while (ite.hasNext()) {
            GraphNodeListener listener = (GraphNodeListener) ite.next();
            listener.portConnected(this, port, object, objport);
        }
    }

    /**
     * Loops until the port is linked, re-checking after each return from the parent's
     * waitForConnection because that call can return early. The parent must be a DefaultGraph or
     * the cast fails.
     */
    public GraphNode getConnectedObject(String portName) throws InterruptedException{
        GraphNode node = null;
        while (!isConnected(portName)) 
            ((DefaultGraph) getParent()).waitForConnection(this, portName);

        synchronized(connectedObject) {
            node = (GraphNode) connectedObject.get(portName);
        }
        return node;
    }

    /**
     * Waits in the same way as getConnectedObject, but returns the peer's port name.
     */
    public String getConnectedPort(String portName) throws InterruptedException{
        String portname = null;
        while (!isConnected(portName)) 
            ((DefaultGraph) getParent()).waitForConnection(this, portName);

        synchronized(connectedObject) {
            portname = (String) connectedPort.get(portName);
        }
        return portname;
    }

    /**
     * The port must currently be linked; both of its map entries are removed before listeners are
     * told.
     */
    void _disconnect(String name) {
        assert isInputPortName(name) || isOutputPortName(name);

        synchronized(connectedObject) {
            assert isConnected(name);

            connectedObject.remove(name);
            connectedPort.remove(name);
            notifyPortDisconnected(name);
        }
    }

    protected void notifyPortDisconnected(String port) {
        Iterator ite = listeners.iterator();
        while (ite.hasNext()) {
            GraphNodeListener listener = (GraphNodeListener)ite.next();
            listener.portDisconnected(this, port);
        }
    }

    /**
     * A port counts as linked exactly when it has an entry in connectedObject.
     */
    public boolean isConnected(String portName) {
        synchronized(connectedObject) {
            return connectedObject.containsKey(portName);
        }
    }

    protected List listeners;

    protected void initListener() {
        listeners = new LinkedList();
    }

    public void addListener(GraphNodeListener listener) {
        // Unlike DefaultGraph.addListener, this allows duplicates, so a listener added twice is
        // called twice per event.
        listeners.add(listener);
    }

    public void removeListener(GraphNodeListener listener) {
        listeners.remove(listener);
    }

    public boolean containsListener(GraphNodeListener listener) {
        return listeners.contains(listener);
    }


    /**
     * Package-private, so nodes are normally made through DefaultGraph.createNewGraphNode. The
     * listener list and link maps are created before the contents are attached.
     */
    DefaultGraphNode(NodeContents argContents, Graph argParent, String name) {
        initListener();
        initConnection();
        initParent(argParent, name);

        initContents(argContents);
    }

}
