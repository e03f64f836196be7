/*
 * Wraps one int passed between behaviors; equality and hash use only that int. The value -1 serves
 * as the close marker, so any DataObject holding -1 counts as close data.
 */
package jp.ac.quasatix.graphsim.node;

public class DataObject {
	private int value;
	
	public DataObject(int v) {
		value = v;
	}
	
	public int getValue() {
		return value;
	}
	
	public String toString() {
		return value + "";
	}
	
	public boolean equals(Object data) {
		if (data instanceof DataObject) {
			if (this.getValue() == ((DataObject)data).getValue()) return true;
		}
		return false;
	}
		
	public int hashCode() {
		return value;
	}
	
	public static DataObject getCloseData() {
		return new DataObject(-1);
	}
	
	public boolean isCloseData() {
		if (value == -1) return true;
		else return false;
	}
}
