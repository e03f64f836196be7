/*
 * Keeps a graph of named child nodes and the port-to-port links between them, guarding child and
 * link changes with one private lock object. Children live in a map keyed by name and are built by
 * createNewGraphNode. connect and disconnect update both endpoint nodes through their
 * package-private link methods and then tell registered GraphListeners. connect waits on the lock
 * until both ports are free, and every link change calls notifyAll, which also wakes threads
 * parked in waitForConnection while a node lookup waits for a port to become linked. The graph can
 * also hold its own NodeContents, separate from its children.
 */
package jp.ac.quasatix.graphsim.graph;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DefaultGraph implements Graph, Cloneable {

    /**
     * Each init hook is protected, so a subclass can override how that piece of state is built;
     * the hooks run from this constructor before any subclass constructor body.
     */
    public DefaultGraph() {
        initBlocking();
        initContents();
        initChildren();
        initConnection();
        initListener();
    }

    /**
     * Contents of the graph itself, not of any child; it starts as null and is guarded by the
     * graph instance's own monitor rather than by blockingObject.
     */
    private NodeContents contents;

    protected void initContents() {
        contents = null;
    }

    public synchronized NodeContents getContents() {
        return contents;
    }

    public synchronized void setContents(NodeContents newContents) {
        contents = newContents;
    }
    protected void initConnection() {}

    /**
     * Links port name1 of obj1 to port name2 of obj2 in both directions. Both nodes must already
     * be children and each named port must exist on its node; DefaultGraphNode._connect further
     * asserts that one side is an input and the other an output.
     */
    public void connect(GraphNode obj1, String name1,
                        GraphNode obj2, String name2) throws InterruptedException {
        assert obj1 instanceof DefaultGraphNode;
        assert obj2 instanceof DefaultGraphNode;
        assert isChild(obj1);
        assert isChild(obj2);
        assert obj1.isInputPortName(name1) || obj1.isOutputPortName(name1);
        assert obj2.isInputPortName(name2) || obj2.isOutputPortName(name2);

        synchronized (blockingObject) {
          // block until both ports are free
          while (obj1.isConnected(name1) || obj2.isConnected(name2)) {
              // wait() releases blockingObject so a disconnect elsewhere can free a port; the loop
              // re-checks both ports after each wake-up because another connect may have taken one
              // first.
              blockingObject.wait();
          }

          ((DefaultGraphNode) obj1)._connect(name1, obj2, name2);
          ((DefaultGraphNode) obj2)._connect(name2, obj1, name1);
          // Both ends are written before listeners run and while the lock is held, so no reader
          // under the lock sees a half-made link.
          notifyPortConnected(obj1, name1, obj2, name2);
          // Wakes connects that are waiting for free ports and waitForConnection callers that are
          // waiting for this link.
          blockingObject.notifyAll();
        }
    }

    public void connect(String name1, String port1,
                        String name2, String port2) throws InterruptedException {
        connect(getChild(name1), port1, getChild(name2), port2);
    }

    /**
     * Removes a link that must already exist exactly as given and match in both directions, then
     * clears both ends, notifies listeners and wakes waiters.
     */
    public void disconnect(GraphNode obj1, String name1,
                           GraphNode obj2, String name2) {
        assert obj1 instanceof DefaultGraphNode;
        assert obj2 instanceof DefaultGraphNode;
        assert isChild(obj1);
        assert isChild(obj2);
        assert obj1.isInputPortName(name1) || obj1.isOutputPortName(name1);
        assert obj2.isInputPortName(name2) || obj2.isOutputPortName(name2);

        synchronized (blockingObject) {
          try {
            assert obj1.isConnected(name1) && obj2.isConnected(name2);
            assert obj1.getConnectedObject(name1) == obj2;
            assert obj1.getConnectedPort(name1).equals(name2);
            assert obj2.getConnectedObject(name2) == obj1;
            assert obj2.getConnectedPort(name2).equals(name1);
          } catch (InterruptedException e) {
				e.printStackTrace();
				System.exit(1);
		  }
          ((DefaultGraphNode) obj1)._disconnect(name1);
          ((DefaultGraphNode) obj2)._disconnect(name2);
          notifyPortDisconnected(obj1, name1, obj2, name2);
          // Lets connects blocked on these two ports go ahead.
          blockingObject.notifyAll();
        }
    }

    public void disconnect(String name1, String port1,
                           String name2, String port2) throws InterruptedException {
        disconnect(getChild(name1), port1, getChild(name2), port2);
    }

    /**
     * Takes the peer and its port from the child's own record. getConnectedObject blocks until the
     * port is linked, so on an unlinked port this call waits instead of failing.
     */
    public void disconnect(GraphNode child, String port)  throws InterruptedException {
            disconnect(child, port,
                child.getConnectedObject(port),
                child.getConnectedPort(port));
    }

    public void disconnect(String node, String port)  throws InterruptedException {
        disconnect(getChild(node), port);
    }

    /**
     * Returns true only when each side records the other node and the other's port name; a one-way
     * or mismatched record gives false.
     */
    public boolean isConnected(GraphNode obj1, String name1,
                               GraphNode obj2, String name2) {
        assert isChild(obj1);
        assert isChild(obj2);
        assert obj1.isInputPortName(name1) || obj1.isOutputPortName(name1);
        assert obj2.isInputPortName(name2) || obj2.isOutputPortName(name2);

        synchronized (blockingObject) {
          // The two isConnected checks come first because getConnectedObject and getConnectedPort
          // would block on an unlinked port.
          if (!obj1.isConnected(name1))
            return false;

          if (!obj2.isConnected(name2))
            return false;

          try {
            if (obj1.getConnectedObject(name1) != obj2 ||
                !obj1.getConnectedPort(name1).equals(name2))
              return false;

            if (obj2.getConnectedObject(name2) != obj1 ||
                !obj2.getConnectedPort(name2).equals(name1))
              return false;
          } catch (InterruptedException e) {
              e.printStackTrace();
          }
          return true;
        }
    }

    public boolean isConnected(String name1, String port1, String name2, String port2) {
        return isConnected(getChild(name1), port1, getChild(name2), port2);
    }

    /**
     * Maps each child name to its GraphNode; all reads and writes after construction happen while
     * blockingObject is held.
     */
    private Map children;

    protected void initChildren() {
        children = new HashMap();
    }

    /**
     * Factory hook used by createChild; override it to make a different node type. connect and
     * disconnect cast both nodes to DefaultGraphNode, so nodes that are meant to be linked must be
     * of that type.
     */
    protected GraphNode createNewGraphNode(String name, NodeContents contents) {
        return new DefaultGraphNode(contents, this, name);
    }

    public String[] getChildrenName() {
        synchronized(blockingObject) {
            // Copies the keys into a new array while holding the lock, so later changes to the
            // graph do not alter it; the order follows the HashMap and is unspecified.
            return (String[]) children.keySet().toArray(new String[0]);
        }
    }

    public GraphNode[] getChildren() {
        synchronized(blockingObject) {
            return (GraphNode[]) children.values().toArray(new GraphNode[0]);
        }
    }

    public GraphNode getChild(String name) {
        synchronized(blockingObject) {
            // Returns null when no child has that name.
            return (GraphNode) children.get(name);
        }
    }

    /**
     * Adds a node only if the name is unused or maps to null; otherwise it returns null and leaves
     * the existing child alone. For example, calling createChild("a", c) twice gives a node and
     * then null.
     */
    public GraphNode createChild(String name, NodeContents contents) {
        GraphNode ret = null;
        synchronized(blockingObject) {
            if (children.containsKey(name) && children.get(name) != null){
                return ret;
            }
            children.put(name,  ret = createNewGraphNode(name, contents));
            // Listeners are called while blockingObject is still held.
            notifyChildCreated(ret);
            return ret;
        }
    }

    /**
     * Creates the child when the name is absent; otherwise it swaps the contents of the existing
     * node in place and keeps that node's links and listeners. The lock is held across the check
     * and the create, so another thread cannot add the same name in between.
     */
    public GraphNode setChild(String name, NodeContents contents) {
        GraphNode ret = null;
        synchronized(blockingObject) {
            if (!isChild(name)) {
                ret = createChild(name, contents);
            } else {
                ret = (GraphNode) children.get(name);
                ret.setContents(contents);
            }
        }
        return ret;
    }

    /**
     * Returns false for an unknown name. Otherwise it unlinks each connected input and output
     * port, removes the entry and notifies listeners.
     */
    public boolean deleteChild(String name) {
        synchronized(blockingObject) {
            if (!children.containsKey(name) || children.get(name) == null){
                return false;
            }
            GraphNode chld = getChild(name);

                try {
                    // release every connected port before removing the child
                    for (int i = 0; i < chld.getInputPortNumber(); i++) {
                        // Checking isConnected first matters because disconnect(child, port) would
                        // block on an unlinked port.
                        if (chld.isConnected(chld.getInputPortName(i))){
                            disconnect(chld, chld.getInputPortName(i));
                        }
                    }
                    for (int i = 0; i < chld.getOutputPortNumber(); i++) {
                        if (chld.isConnected(chld.getOutputPortName(i))){
                            disconnect(chld, chld.getOutputPortName(i));
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            // The entry is removed only after the unlinking, so the peers' links to this node are
            // gone before it leaves the map.
            children.remove(name);
            notifyChildRemoved(chld);

            return true;
        }
    }

    public boolean isChild(String name) {
        synchronized(blockingObject) {
            return children.containsKey(name);
        }
    }

    public boolean isChild(GraphNode gnode) {
        synchronized(blockingObject) {
            // Matches by equals across all values, which is a linear scan of the children.
            return children.containsValue(gnode);
        }
    }

    /**
     * Holds registered listeners; the notify methods call only the entries that are
     * GraphListeners.
     */
    protected List listeners;

    protected void initListener() {
        listeners = new LinkedList();
    }

    public void addListener(GraphListener l) {
        // Ignores a listener that is already in the list, so each listener is called once per
        // event.
        if (!containsListener(l))
            listeners.add(l);
    }

    public void removeListener(GraphListener l) {
        listeners.remove(l);
    }

    public boolean containsListener(GraphListener l) {
        return listeners.contains(l);
    }

    public Collection getListeners() {
        // Returns the live list, not a copy, so changes made through it affect who gets notified.
        return listeners;
    }

    /**
     * Called by connect while blockingObject is held, so each listener runs inside the lock.
     */
    protected void notifyPortConnected(GraphNode obj1, String name1,
                                       GraphNode obj2, String name2) {
        Iterator ite = listeners.iterator();
        while (ite.hasNext()) {
            Object each = ite.next();
            if (each instanceof GraphListener) {
                GraphListener l = (GraphListener) each;
                l.portConnected(this, obj1, name1, obj2, name2);
            }
        }
    }

    protected void notifyPortDisconnected(GraphNode obj1, String name1,
                                          GraphNode obj2, String name2) {
        Iterator ite = listeners.iterator();
        while (ite.hasNext()) {
            Object each = ite.next();
            if (each instanceof GraphListener) {
                GraphListener l = (GraphListener) each;
                l.portDisconnected(this, obj1, name1, obj2, name2);
            }
        }
    }

    protected void notifyChildCreated(GraphNode node) {
        Iterator ite = listeners.iterator();
        while (ite.hasNext()) {
            Object each = ite.next();
            if (each instanceof GraphListener) {
                GraphListener l = (GraphListener) each;
                l.childCreated(this, node);
            }
        }
    }

    protected void notifyChildRemoved(GraphNode node) {
        Iterator ite = listeners.iterator();
        while (ite.hasNext()) {
            Object each = ite.next();
            if (each instanceof GraphListener) {
                GraphListener l = (GraphListener) each;
                l.childRemoved(this, node);
            }
        }
    }

    /**
     * Single monitor for child-map access, link changes and waiting; connect and waitForConnection
     * wait on it, and each link change calls notifyAll.
     */
    private Object blockingObject;

    protected void initBlocking() {
        blockingObject = new Object();
    }

    /**
     * Blocks until the port is linked. It returns at once if the node is not a child or the port
     * name is unknown. DefaultGraphNode's lookup methods call it in a loop.
     */
    void waitForConnection(GraphNode child, String port) throws InterruptedException {
        if (isChild(child) &&
            (child.isInputPortName(port) || child.isOutputPortName(port))) {
            synchronized(blockingObject) {
                while (!child.isConnected(port)) {
                    blockingObject.wait();
                }
            }
        }
    }


}
