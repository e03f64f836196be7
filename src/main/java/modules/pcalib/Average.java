/*
 * Averages one nibble from each of two inputs, skipping clear nibbles on each, and emits the
 * truncated mean as data. The test pairs 16 with 22 for 19, then 17 with 23 and 19 with 23, and
 * expects the 0 entries to be skipped.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/*
  平均を出す

  2つのデータの平均を出力（小数点切り捨て）
*/

public class Average extends PCA1Circuit{
    public static final String[] ipName = {"DataIn[0]", "DataIn[1]"};
    public static final String[] opName = {"DataOut"};
    
    public Average(){
        super(ipName,opName);
    }
    
    public Average(String objName){
        super(objName,ipName,opName);
    }
    
    public void exec() throws InterruptedException{
        try{
            Nibble data0;
            Nibble data1;
            do{
                data0 = readNibble("DataIn[0]");
            }while(data0.isClear());
            do{
                data1 = readNibble("DataIn[1]");
            }while(data1.isClear());
            // The raw getValue codes are averaged with integer division, so 16 and 22 give 19, and
            // 17 and 18 give 17 because 35/2 truncates.
            Nibble result = Nibble.makeData((data0.getValue() 
                                             + data1.getValue()) / 2);
            writeNibble("DataOut",result);
        }catch(PCAException e){
            e.printStackTrace();
        }
    }
    
    public static void main(String[] args){
        try{
            int[] dataIn0 = {16, 17, 0, 19};
            int[] dataIn1 = {22, 0, 23, 23};
            int[] dataOut = {19, 20, 21};
            Tester.test("pcalib.Average", "ave", new int[][]{dataIn0, dataIn1}, new int[][]{dataOut});
        }catch(PCAException e){
            e.printStackTrace();
        }
    }
}
