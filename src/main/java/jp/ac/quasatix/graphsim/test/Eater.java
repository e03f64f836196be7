/*
 * Sink module with one input port and no outputs that checks received data against an expected
 * stream. init loads the expected values from the stream property and resets the read count and
 * mismatch flag. Each exec reads one item and compares it with the expected item at the same
 * position. finished reports whether every expected item has been read.
 */
package jp.ac.quasatix.graphsim.test;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

/**
 * Test Module, which has only input port and eat incoming data
 * 
 */
public class Eater extends DefaultFunctionalModule {

	public static final String[] ipName = new String[] {"DataIn"};
	public static final String[] opName = new String[] {};

	public static final String PROPERTY_STREAM = "stream";

	private DataObject[] bufferedData;
	private int p_i;

	boolean diff_flag;

	public Eater() {
		super(ipName, opName);
	}

	/**
	 * init replaces bufferedData from the property, so a stream set here is overwritten when init
	 * runs.
	 */
	public void setStream(int[] data) {
		this.bufferedData = new DataObject[data.length];

		for(int i=0; i<data.length; i++) {
			this.bufferedData[i] = new DataObject(data[i]);
		}
	}
	
	public void setStream(DataObject[] data) {
		this.bufferedData = data;
	}

	public void init ()	{
		// setting buffered data
		Object value = getProperty(PROPERTY_STREAM);
		// An int[] is wrapped into DataObjects. A DataObject[] is used as it is. Any other type
		// fails the cast below.
		if(value instanceof int[]) {
			int[] ints = (int[])value;
			DataObject[] objects = new DataObject[ints.length];
			for(int i=0; i<ints.length; i++) {
				objects[i] = new DataObject(ints[i]);
			}
			value = objects;
		}
		this.bufferedData = (DataObject[]) value;
		
		// resetting read pointer
		this.p_i = 0;

		// resetting different flag
		diff_flag = false;
	}

	public void exec() throws InterruptedException {
		try {
			DataObject data;

			// read data from his input port
			data = this.read("DataIn");
			
			// Counting before the comparison makes p_i-1 the index of the item just read, so the
			// first read is compared with bufferedData[0].
			this.p_i++;

			if( data.getValue() != this.bufferedData[this.p_i-1].getValue()){
				// The flag is sticky: a later matching item does not clear it, and only init
				// resets it.
				diff_flag = true;
			}
		}
		catch(PCAException e) {
			// A failed read is printed and swallowed before p_i advances, so it does not count
			// toward finished.
			e.printStackTrace();
		}
	}

	public boolean finished() {
		// counter exceed max
		if(this.bufferedData.length <= this.p_i)
			return true;

		else
			return false;
	}

	public boolean isDifferent() {
		return diff_flag;
	}

}
