/*
 * Emits the four nibbles 16, 17, 18 and 19 on every exec without reading its input port, so each
 * activation repeats the same sequence. The test passes an empty input and expects that sequence
 * once.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/*
  無限増殖
  
  要素を繰り返す
*/

public class CallEver extends PCA1Circuit{
    public static final String[] ipName = {"DataIn"};
    public static final String[] opName = {"DataOut"};

    /**
     * The array is shared by all instances, so replacing an element changes what each of them
     * writes.
     */
    public static final Nibble[] instructions = {new Nibble(16),
                                                 new Nibble(17),
                                                 new Nibble(18),
                                                 new Nibble(19)};

    public CallEver() {
        super(ipName,opName);
    }
    
    public CallEver(String objName) {
        super(objName,ipName,opName);
    }
    
    public void exec() throws InterruptedException{
        try{
            // A failed write ends the loop, and the rest of the sequence is not sent.
            for(int i = 0; i < instructions.length; i++)
                writeNibble("DataOut",instructions[i]);
        }catch(PCAException e){
            e.printStackTrace();
        }
    }
    
    public static void main(String[] args){
        try{
            int[][] dataIn = {{}};
            int[][] dataOut = {{16, 17, 18, 19}};
            Tester.test("pcalib.CallEver", "call", dataIn, dataOut);
        }catch(PCAException e){
            e.printStackTrace();
        }
    }
}
