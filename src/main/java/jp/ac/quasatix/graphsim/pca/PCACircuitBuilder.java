package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.Module;

/**
 * Makes a new instance of a module class named under the modules package, such as
 * "pcalib.Toggle" for modules.pcalib.Toggle.
 */
public class PCACircuitBuilder {

    public static Module build(String klass) throws PCAException {
	try {
	    return (Module)Class.forName("modules."+klass).getDeclaredConstructor().newInstance();
	} catch (Exception e) {
	    // An unknown class, one without a public no-argument constructor or one that is no
	    // Module cannot be built.
	    throw new PCAException();
	}
    }

}
