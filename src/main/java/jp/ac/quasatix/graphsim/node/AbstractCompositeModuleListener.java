/*
 * Adapter giving empty bodies to every composite-module callback: module and channel creation and
 * removal, port binding and unbinding, and the two simulatable add and remove events. Behavior
 * callbacks come empty from the superclass chain, so a subclass overrides only the events it
 * needs.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.sim.CompositeSimulatable;
import jp.ac.quasatix.graphsim.sim.Simulatable;

public class AbstractCompositeModuleListener extends AbstractModuleListener implements CompositeModuleListener {
	public void moduleCreated(CompositeModule source, String name, Module createdModule) {}
	public void moduleRemoved(CompositeModule source, String name, Module removedModule) {}
	public void channelCreated(CompositeModule source, String name, Channel createdChannel) {}
	public void channelRemoved(CompositeModule source, String name, Channel removedChannel) {}
	public void portBinded(CompositeModule source, String port, String inner, String innerPort) {}
	public void portUnbinded(CompositeModule source, String port, String inner, String innerPort) {}
	public void simulatableAdded(CompositeSimulatable source, String name, Simulatable target) {}
	public void simulatableRemoved(CompositeSimulatable source, String name, Simulatable target) {}
}
