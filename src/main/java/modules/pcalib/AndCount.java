/*
 * Reads nibble pairs from one input, skipping clear nibbles, and checks each pair against 26 and
 * then 27. After every second pair it emits one data nibble built from the flag, 1 if both pairs
 * matched and 0 otherwise, then resets for the next two pairs. The test expects 17 for 26, 27, 26,
 * 27 and 16 for the pairs that follow.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/*
  入力の組（26, 27）が2回続けて定型と符合しているか判定し、結果（1:真, 0:偽）を出力する。
*/

public class AndCount extends PCA1Circuit{
    public static final String[] ipName = {"DataIn"};
    public static final String[] opName = {"DataOut"};

    public static final int marker0 = 26;
    public static final int marker1 = 27;
    public static final int number = 2;

    /**
     * counter and flag persist across exec calls, so one result spans two invocations.
     */
    private int counter;
    private int flag; // 判定結果

    public AndCount() {
        super(ipName, opName);
    }

    public AndCount(String name) {
        super(name, ipName, opName);
    }

    public void init() {
        counter = 0;
        flag = 1; //0:false,1:true
    }
    
    public void exec() throws InterruptedException{
        try{
            Nibble nibble0;
            Nibble nibble1;
            do{
                nibble0 = readNibble("DataIn");
            }while(nibble0.isClear());
            do{
                nibble1 = readNibble("DataIn");
            }while(nibble1.isClear());
            
            // Any mismatch clears the flag for the rest of the current two pairs, and a later
            // match does not restore it.
            if(!(nibble0.equal(marker0) && nibble1.equal(marker1)))
                flag = 0;
            counter++;
            
            if(counter == 2) {
                writeNibble("DataOut", Nibble.makeData(flag));
                counter = 0;
                flag = 1;
            }
        }catch(PCAException e){
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        try {
            int[][] dataIn = {new int[]{26, 27, 26, 27, 16, 16, 17, 16}};
            int[][] dataOut = {new int[]{17, 16}};
            Tester.test("pcalib.AndCount", "and", dataIn, dataOut);
        } catch(PCAException e) { e.printStackTrace();}
    }
}
