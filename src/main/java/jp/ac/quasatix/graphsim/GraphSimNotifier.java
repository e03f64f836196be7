/*
 * Declares how a notifier registers, removes, checks and iterates over GraphSimListener instances.
 */
package jp.ac.quasatix.graphsim;

import java.util.Iterator;


public interface GraphSimNotifier {
    public abstract void addListener(GraphSimListener l);
    public abstract void removeListener(GraphSimListener l);
    public abstract boolean isListener(GraphSimListener l);
    public abstract Iterator listenersIterator();
}
