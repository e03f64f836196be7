/*
 * Base for leaf modules whose lifecycle hooks (init, exec, finish) do nothing but announce
 * themselves to listeners. Each announcement walks the inherited listeners collection and calls
 * only those that implement FunctionalModuleListener. finished() reports false in every case
 * unless overridden.
 */
package jp.ac.quasatix.graphsim.node;

import java.util.Iterator;

public abstract class DefaultFunctionalModule extends DefaultModule implements FunctionalModule {
	public DefaultFunctionalModule( String [] inputs, String [] outputs) {
		super( inputs, outputs);
	}

	public Object clone() {
		return super.clone();
	}
	
	public void init() {
		notifyInited();
	}

	protected void notifyInited() {
		Iterator ite = listeners.iterator();
		while( ite.hasNext()) {
			BehaviorListener listener = (BehaviorListener) ite.next();
			// Listeners of any other kind are skipped, so a plain BehaviorListener never receives
			// the inited, execed or finished events.
			if( listener instanceof FunctionalModuleListener) {
				((FunctionalModuleListener) listener).inited( this);
			}
		}
	}
	
	public void exec() throws InterruptedException {
		notifyExeced();
	}

	protected void notifyExeced() {
		Iterator ite = listeners.iterator();
		while( ite.hasNext()) {
			BehaviorListener listener = (BehaviorListener) ite.next();
			if( listener instanceof FunctionalModuleListener) {
				((FunctionalModuleListener) listener).execed( this);
			}
		}
	}

	public void finish() {
		notifyFinished();
	}

	protected void notifyFinished() {
		Iterator ite = listeners.iterator();
		while( ite.hasNext()) {
			BehaviorListener listener = (BehaviorListener) ite.next();
			if( listener instanceof FunctionalModuleListener) {
				((FunctionalModuleListener) listener).finished( this);
			}
		}
	}
	
	/**
	 * No end state is tracked here, so a module built on this class alone never reports itself as
	 * finished.
	 */
	public boolean finished() {
		return false;
	}

}
