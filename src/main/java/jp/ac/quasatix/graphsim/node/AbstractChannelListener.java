/*
 * Channel listener whose callbacks all keep the inherited empty bodies.
 */
package jp.ac.quasatix.graphsim.node;

public class AbstractChannelListener extends AbstractBehaviorListener implements ChannelListener {
}
