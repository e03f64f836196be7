/*
 * Blocking and waking hooks that a channel is given when it is built.
 */
package jp.ac.quasatix.graphsim.node;

public interface SyncObject {

	public void syncSleep() throws InterruptedException;
	public void syncWait() throws InterruptedException;
	public void syncNotify();

}
