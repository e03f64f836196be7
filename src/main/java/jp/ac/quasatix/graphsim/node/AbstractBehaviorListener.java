/*
 * Empty bodies for every BehaviorListener callback, so subclasses override only what they need; it
 * also serves directly as a do-nothing listener.
 */
package jp.ac.quasatix.graphsim.node;

public class AbstractBehaviorListener implements BehaviorListener {
	public void dataWritten(Behavior source, String portName, DataObject data) {}
	public void dataRead(Behavior source, String portName, DataObject data) {}
	public void propertyChanged(Behavior source, String propertyName, Object oldValue, Object newValue) {}
}
