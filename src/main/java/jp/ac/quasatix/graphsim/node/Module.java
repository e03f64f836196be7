/*
 * Contract for a graph node module: named ports bound to accessors, a class-name property,
 * cloning, and lookup of the parent and of the channels and modules wired to each port.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.sim.Simulatable;

public interface Module extends Behavior, Simulatable {

	/**
	 * Property key for the module's class name; DefaultModule stores the simple class name under
	 * it.
	 */
	public static final String PROPERTY_MODULE_NAME = "class";
	
	public String getModuleClass();

	public void setPortAccessor( String name, PortAccessor port, String portname);
	
	public void resetPortAccessor( String name);
	
	public void setDefaultPortAccessor( PortAccessor accessor);
	
	public PortAccessor getDefaultPortAccessor();

	public Module getParent();

	public Object clone();

	public Channel getInputChannel( String portName);

	public Channel getOutputChannel( String portName);
	
	public Module getInputModule( String portName);
	
	public Module getOutputModule( String portName);
}
