/*
 * Observer of a composite's structure: child modules and channels created or removed under a name,
 * and an outer port bound to or unbound from a child's port. It also inherits module and
 * composite-simulatable events.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.sim.CompositeSimulatableListener;

public interface CompositeModuleListener extends ModuleListener, CompositeSimulatableListener {
	void moduleCreated(CompositeModule source, String name, Module createdModule);
	void moduleRemoved(CompositeModule source, String name, Module removedModule);
	void channelCreated(CompositeModule source, String name, Channel createdChannel);
	void channelRemoved(CompositeModule source, String name, Channel removedChannel);
	void portBinded(CompositeModule source, String port, String module, String modPort);
	void portUnbinded(CompositeModule source, String port, String module, String modPort);
}
