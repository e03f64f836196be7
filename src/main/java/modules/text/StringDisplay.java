/*
 * Prints the text of each StringData read from "str-in" to standard output, one line per exec.
 */
package modules.text;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class StringDisplay extends DefaultFunctionalModule{
    public static final String [] ipNames = new String[]{
        "str-in"
    };
    public static final String [] opNames = new String[]{
    };

    //----constructor------
    public StringDisplay(){
        super(ipNames,opNames);

    }


    public void exec() throws InterruptedException{
        try{
            // The cast requires a StringData, so any other DataObject throws ClassCastException,
            // which is not caught here.
            StringData data = (StringData)read("str-in");
            System.out.println(data.toString());
        }catch(PCAException e){
            e.printStackTrace();
        }
    }
}
