/*
 * Sends every string in the "strs" property on port "str-out" as StringData, all within a single
 * exec call, and then reports finished. init must run first to load the array and clear the flag.
 */
package modules.text;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class StringGenerator extends DefaultFunctionalModule{

    public static final String [] ipNames = new String[]{
    };
    public static final String [] opNames = new String[]{
        "str-out",
    };

    public static final String PROPERTY_STRINGS = "strs";
    private String[] output_strings;
    private boolean finish_flag ;

    //----constructor------
    public StringGenerator(){
        super(ipNames,opNames);
    }


    public void init()
    {
        this.finish_flag = false;
        this.output_strings = (String[]) getProperty(PROPERTY_STRINGS);
    }


    public void exec() throws InterruptedException{
        try{
            int i;
            for(i=0;i<this.output_strings.length;i++){
                 write("str-out",new StringData(this.output_strings[i]));
            }
        }catch(PCAException e){
            e.printStackTrace();
        }
        // This runs even after a PCAException, so finished() turns true after the first exec
        // whether or not every string was written.
        this.finish_flag = true;
    }

    public boolean finished()
    {
        return this.finish_flag;
    }

}
