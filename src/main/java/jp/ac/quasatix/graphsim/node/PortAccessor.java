/*
 * Moves DataObjects through a named port: write sends data, read takes it, and look returns it
 * without taking it.
 */
package jp.ac.quasatix.graphsim.node;

import jp.ac.quasatix.graphsim.PCAException;

public interface PortAccessor {

	public void write( String portName, DataObject data) throws PCAException, InterruptedException;

	public DataObject read( String portName) throws PCAException, InterruptedException;

	public DataObject look( String portName) throws PCAException, InterruptedException;
	
}
