/*
 * A behavior holding a buffer of DataObjects that records its input and output module; the three
 * constants are the property keys for buffer contents, size and initial contents.
 */
package jp.ac.quasatix.graphsim.node;

public interface Channel extends Behavior {
	public static final String PROPERTY_BUFFER_DATA = "buffer_data";
	public static final String PROPERTY_BUFFER_SIZE = "buffer_size";
	public static final String PROPERTY_INITIAL_BUFFER_DATA =  "buffer_init_data";

	DataObject[] getBufferData();
	void setBufferData(DataObject[] newData);
	DataObject getBufferData(int offset);
	int getBufferSize();
	void close() throws InterruptedException;
	void init();
	Object clone();

	Module getInputModule();
	Module getOutputModule();
}
