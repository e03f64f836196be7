/*
 * Marker type for listeners of module events; adds no members.
 */
package jp.ac.quasatix.graphsim.node;

public interface ModuleListener extends BehaviorListener {

}
