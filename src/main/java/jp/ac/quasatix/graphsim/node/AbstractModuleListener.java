/*
 * Module listener adapter that adds nothing to the inherited no-op behavior callbacks.
 */
package jp.ac.quasatix.graphsim.node;

public class AbstractModuleListener extends AbstractBehaviorListener implements ModuleListener {

}
