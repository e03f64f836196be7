/*
 * Marker subtype of BehaviorListener for channel observers, adding no callbacks.
 */
package jp.ac.quasatix.graphsim.node;

public interface ChannelListener extends BehaviorListener {
}
