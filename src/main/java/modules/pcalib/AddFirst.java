/*
 * Prefixes each data run with the nibbles 26 and 27. exec takes the first nibble, emits the
 * instruction table up to its terminating 0 entry, then copies input until a non-data nibble,
 * which it also forwards. In the test, input 16, 17, 0 becomes 26, 27, 16, 17, 0.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/*
  データ列の前に命令列（26, 27）を置き、データ以外が来るまで流す。
*/

public class AddFirst extends PCA1Circuit{
    public static final String[] ipName = {"DataIn"};
    public static final String[] opName = {"DataOut"};
    public static final int end = 0;
    public static final Nibble[] instruction = {new Nibble(26),
                                                new Nibble(27),
                                                new Nibble(0)};

    public AddFirst() {
        super(ipName,opName);
    }
    
    public AddFirst(String name) {
        super(name,ipName,opName);
    }
    
    public void exec() throws InterruptedException{
        Nibble data;
        int i = 0;
        try{
            data = readNibble("DataIn");
            // The scan stops only at an entry equal to end, so the table must keep such an entry
            // last.
            while(!instruction[i].equal(end)) {
                writeNibble("DataOut", instruction[i]);
                i++;
            }
            do{
                // The first nibble is written before isData is checked, so it passes even when it
                // is not data.
                writeNibble("DataOut", data);
                data = readNibble("DataIn");
            } while(data.isData());
            writeNibble("DataOut", data);
        }catch(PCAException e){
            e.printStackTrace();
        }
    }

    public static void main(String[] args){
        try{
            int[][] dataIn = {{16, 17, 0, 16, 0}};
            int[][] dataOut = {{26, 27, 16, 17, 0, 26, 27, 16, 0}};
            Tester.test("pcalib.AddFirst", "add", dataIn, dataOut);
        }catch(PCAException e){
            e.printStackTrace();
        }
    }
}
