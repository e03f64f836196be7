/*
 * For each selector nibble, drains one segment from each data input, DataIn[0] up to 0x1a and then
 * DataIn[1] up to 0x1b. Only the side the selector pattern picks is written, as converted data.
 * Both segments are read whatever the selection, which keeps the two streams aligned segment by
 * segment.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/*
  selinの入力で流すデータを1つ選択する。
  DataIn[0] は end0 まで、DataIn[1] は end1 まで読み、選択された側だけを流す。
*/

public class Choice extends PCA1Circuit{
    public static final String[] ipName = {"DataIn[0]", "DataIn[1]", "SelIn"};
    public static final String[] opName = {"DataOut"};
    public static final int end0 = 0x1a;
    public static final int end1 = 0x1b;

    public Choice(){
        super(ipName, opName);
    }

    public Choice(String name){
        super(name, ipName, opName);
    }

    public void exec() throws InterruptedException{
        try{
            Nibble sel;
            Nibble data;

            sel = readNibble("SelIn");
            // A clear selector returns before either data input is read.
            if(sel.isClear()) return;
            do{
                data = readNibble("DataIn[0]");
                // The pattern's last bit picks the side, and the terminator is forwarded too. In
                // the test, selector 16 passes 16 and 0x1a from DataIn[0], and then 17 passes 21,
                // 21 and 0x1b from DataIn[1].
                if(sel.match("0b1xxx0"))
                    write("DataOut", data.toData());
            }while(!data.equal(end0));
            do{
                data = readNibble("DataIn[1]");
                if(sel.match("0b1xxx1"))
                    write("DataOut", data.toData());
            }while(!data.equal(end1));
        }catch(PCAException e){
            e.printStackTrace();
        }
    }


    public static void main(String args[]) {
        try {
            int[] dataIn0 = {16, 0x1a, 17, 0x1a, 17};
            int[] dataIn1 = {21, 21, 0x1b, 21, 21, 0x1b, 22};
            int[] selIn = {16, 17, 16};
            int[] dataOut = {16, 0x1a, 21, 21, 0x1b, 17};
            Tester.test("pcalib.Choice", "choice", new int[][]{dataIn0, dataIn1, selIn}, new int[][]{dataOut});
        } catch(PCAException e) { e.printStackTrace();}
    }
}
