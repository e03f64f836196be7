/*
 * Selects one branch from a memory stream. It reads a selector nibble, then counts casecount
 * markers in MemIn and forwards only the data whose count matches the selector's data value, until
 * caseend. The second loop passes everything up to mend. In both loops caseend, mend and mclear
 * are replaced by a 0 nibble, mnop is dropped, and casecount advances the shared counter modulo
 * 16.
 */
package modules.pcalib;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.pca.Nibble;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;
import jp.ac.quasatix.graphsim.test.Tester;

/*
  casecount（29）でカウンタを進め、SelIn の値とカウンタが一致するデータを caseend（28）まで流す。
  caseend 以降は mend（30）まで全て流す。
*/

public class Case extends PCA1Circuit{
    public static final String[] ipName = {"SelIn", "MemIn"};
    public static final String[] opName = {"DataOut"};
    public static final int mclear = 0x1a;
    public static final int mnop = 0x1b;
    public static final int mend = 0x1e;
    public static final int caseend = 0x1c;
    public static final int casecount = 0x1d;
    
    /**
     * The counter starts at -1, so the first casecount makes it 0. It is not reset between exec
     * calls, so a later exec keeps counting from where the last one stopped.
     */
    private int counter;

    public Case(){
        super(ipName,opName);
    }
    
    public Case(String name){
        super(name,ipName,opName);
    }

    public void init() {
        counter = -1;
    }

    public void exec() throws InterruptedException{
        try{
            Nibble data;
            Nibble mem;

            data = readNibble("SelIn");
            // A clear selector ends this exec without reading MemIn.
            if(data.isClear()) return;
            do{
                mem = readNibble("MemIn");
                if(mem.equal(caseend) || mem.equal(mend)
                   || mem.equal(mclear)){
                    write("DataOut", new Nibble(0));
                    // In a do-while, continue jumps to the condition, so a caseend still ends the
                    // first loop after its 0 is written, while mend and mclear do not.
                    continue;
                }else if(mem.equal(mnop)){
                    continue;
                }else if(mem.equal(casecount)){
                    counter++;
                    counter %= 16;
                    continue;
                }else if(data.dataValue() == counter){
                    write("DataOut", mem);
                }
            }while(!mem.equal(caseend));
            do{
                mem = readNibble("MemIn");
                if(mem.equal(caseend) || mem.equal(mend)
                   || mem.equal(mclear)){
                    write("DataOut", new Nibble(0));
                    continue;
                }else if(mem.equal(mnop)){
                    continue;
                }else if(mem.equal(casecount)){
                    counter++;
                    counter %= 16;
                    continue;
                }
                // Every nibble not handled above is forwarded regardless of the counter, including
                // data from other branches.
                write("DataOut", mem);
            }while(!mem.equal(mend));
        }catch(PCAException e){
            e.printStackTrace();
        }
    }


    public static void main(String args[]) {
        try {
            int[] selIn = {20};
            int[] memIn = {29, 16, 29, 16, 29, 16, 29,
                           18, 29, 17, 29, 19, 29, 16, 29, 16, 29, 16, 29, 16, 29, 16,
                           29, 16, 29, 16, 29, 16, 29, 16, 29, 16, 28, 18, 30};
            int[] dataOut = {17, 0, 18, 0};
            Tester.test("pcalib.Case", "case", new int[][]{selIn, memIn}, new int[][]{dataOut});
        } catch(PCAException e) { e.printStackTrace();}
    }
}
