/*
 * Factory that assembles and returns a complete CompositeModule in one call.
 */
package jp.ac.quasatix.graphsim.node;

public interface CompositeModuleBuilder {
	CompositeModule build();
}
