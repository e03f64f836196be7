/*
 * Node contents that also read and write data on ports, report events to listeners, and keep a
 * string-keyed property map.
 */
package jp.ac.quasatix.graphsim.node;

import java.util.Collection;

import jp.ac.quasatix.graphsim.graph.NodeContents;

public interface Behavior extends NodeContents, PortAccessor {
	void addListener(BehaviorListener listener);
	void removeListener(BehaviorListener listener);
	boolean containsListener(BehaviorListener listener);
	Object getProperty(String key);
	void setProperty(String key, Object value);
	Collection propertyKeys();
	int propertyCount();
}
