/*
 * A simulation unit that holds named child units, lets callers enumerate and look them up, and
 * reports children added or removed to listeners.
 */
package jp.ac.quasatix.graphsim.sim;

import java.util.Collection;
import java.util.Iterator;

public interface CompositeSimulatable extends Simulatable {

	public Iterator simulatableIterator();
	public Simulatable getSimulatable(String name);
	public int simulatableCount();
	public Collection simulatables();

	public void addSimulatableListener(CompositeSimulatableListener listener);
	public void removeSimulatableListener(CompositeSimulatableListener listener);
	
}
