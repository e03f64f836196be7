/*
 * Discards the first nibble of each exec, then forwards nibbles up to and including the 0x1a
 * delimiter. In the test, 16 is dropped and 26 is forwarded alone; the next exec drops 17, passes
 * 18, 19 and 0, and then waits for a delimiter.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/*
  先頭の1つを捨て、区切り（26）までを流す。
*/

public class Chop extends PCA1Circuit{
    public static final String[] ipName = {"DataIn"};
    public static final String[] opName = {"DataOut"};
    public static final int dilimiter = 0x1a;

    public Chop(){
        super(ipName,opName);
    }
    
    public Chop(String name){
        super(name,ipName,opName);
    }
    
    public void exec() throws InterruptedException{
        try{
            // This value is overwritten unused; only consuming the nibble matters.
            Nibble data = readNibble("DataIn");
            do{
                data = readNibble("DataIn");
                writeNibble("DataOut",data);
            }while(!data.equal(dilimiter));
        }catch(PCAException e){
            e.printStackTrace();
        }
    }
    
    public static void main(String[] args) {
        try{
            int[] dataIn = {16, 26, 17, 18, 19, 0};
            int[] dataOut = {26, 18, 19, 0};
            Tester.test("pcalib.Chop", "chop", new int[][]{dataIn}, new int[][]{dataOut});
        } catch(PCAException e) { e.printStackTrace();}
    }
}
