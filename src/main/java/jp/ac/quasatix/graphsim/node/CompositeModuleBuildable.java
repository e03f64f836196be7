/*
 * Assembly operations for a composite: outer ports and properties are bound to a port or property
 * of a named inner child. Child modules and channels are added, removed, counted, iterated and
 * fetched by name. Unbinding takes only the outer name.
 */
package jp.ac.quasatix.graphsim.node;

import java.util.Iterator;

public interface CompositeModuleBuildable {
	void bindPort(String port, String inner, String innerPort);
	void unbindPort(String port);
	void bindProperty(String property, String inner, String innerProperty);
	void unbindProperty(String property);

	void createModule(String name, Module child);
	void removeModule(String name);
	int moduleSize();
	Iterator moduleIterator();
	Module getModule(String name);
	
	/**
	 * This form makes the channel name up from both endpoints; the five-argument form is given it.
	 */
	void createChannel(String inputModule, String inputPort, String outputModule, String outputPort);
	void createChannel(String name, String inputModule, String inputPort, String outputModule, String outputPort);
	void removeChannel(String name);
	int channelSize();
	Iterator channelIterator();
	Channel getChannel(String name);
}
