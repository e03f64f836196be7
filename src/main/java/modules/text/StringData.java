/*
 * A DataObject that carries a string and uses the string's hash code as its value.
 */
package modules.text;

import jp.ac.quasatix.graphsim.node.DataObject;

public class StringData extends DataObject 
{
    private String data;

    public StringData(String string)
    {
        super(string.hashCode());
        data = string;
    }

    public String toString()
    {
        return data;
    }
}
