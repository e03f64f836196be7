package jp.ac.quasatix.graphsim.test;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;
import jp.ac.quasatix.graphsim.pca.Nibble;

/**
 * Test Module, which has only output port and emits a given data stream
 * 
 */
public class Maker extends DefaultFunctionalModule {

	public static final String[] ipName = new String[] {};
	public static final String[] opName = new String[] {"DataOut"};

	public static final String PROPERTY_STREAM = "stream";
	
	private int p_i;
	private DataObject[] buffer;

	public Maker() {
		super(ipName, opName);
	}

	public void init ()	{
		// setting buffered data
		Object value = getProperty(PROPERTY_STREAM);
		if(value instanceof int[]) {
			int[] ints = (int[])value;
			DataObject[] objects = new DataObject[ints.length];
			for(int i=0; i<ints.length; i++) {
				objects[i] = new Nibble(ints[i]);
			}
			value = objects;
		}
		// An int[] property is wrapped into Nibbles first, which PCA circuits read with readNibble.
		this.buffer = (DataObject[]) value;
		
		// resetting write pointer
		this.p_i = 0;
	}

	/**
	 * Each call writes the next buffered value and advances p_i.
	 */
	public void exec() throws InterruptedException {
		try {
			// write data to his output port
			this.write("DataOut", this.buffer[p_i++]);
		}
		catch(PCAException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty stream is finished before anything is written.
	 */
	public boolean finished() {
		// counter exceed max
		if(this.buffer.length <= this.p_i)
			return true;
		else
			return false;
	}

}
