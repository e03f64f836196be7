/*
 * Gives every module in a composite tree a PCA1PortAccessor as its default port accessor,
 * recursing into nested composites. It also registers itself as a listener on each composite, so
 * modules created later get the same accessor. Each composite also stores it under the platform
 * property.
 */
package jp.ac.quasatix.graphsim.pca;

import java.util.Iterator;

import jp.ac.quasatix.graphsim.node.AbstractCompositeModuleListener;
import jp.ac.quasatix.graphsim.node.CompositeModule;
import jp.ac.quasatix.graphsim.node.CompositeModuleListener;
import jp.ac.quasatix.graphsim.node.Module;
import jp.ac.quasatix.graphsim.node.PortAccessor;

public class PCA1Platform
    extends AbstractCompositeModuleListener implements CompositeModuleListener {

    public PCA1Platform(CompositeModule module) {
	initWithCompositeModule(module);
    }

    public void moduleCreated(CompositeModule source,
			      String name, Module createdModule) {
	// Modules added after construction get their accessor here.
	init(createdModule);
    }

    private void init(Module module) {
	// A nested composite has its children set up before it gets its own accessor.
	if (module instanceof CompositeModule)
	    initWithCompositeModule((CompositeModule)module);
	PortAccessor ac = new PCA1PortAccessor(module);
	module.setDefaultPortAccessor(ac);
    }

    private void initWithCompositeModule(CompositeModule module) {
	Iterator ite = module.moduleIterator();
	module.addListener(this);
	module.setProperty("platform", this);
	while(ite.hasNext()) {
	    String each = (String)ite.next();
	    init(module.getModule(each));
	}
    }

}
