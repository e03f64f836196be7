/*
 * Observer of a Behavior's data written to or read from a named port, and of each property value
 * change.
 */
package jp.ac.quasatix.graphsim.node;

public interface BehaviorListener {
	void dataWritten(Behavior source, String port, DataObject data);
	void dataRead(Behavior source, String port, DataObject data);
	void propertyChanged(Behavior source, String propertyName, Object oldValue, Object newValue);
}
