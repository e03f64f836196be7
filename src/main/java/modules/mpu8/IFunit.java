/*
 * Each exec sends MEMunit's read command and the program counter, forwards the instruction it gets
 * back, then advances the counter by the value read on next. The counter is the only state that
 * carries over between exec calls.
 */
package modules.mpu8;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;

/*
  input: "inst-in", "next"
  output: "inst-addr", "inst-read", "inst-out"

  IF（Instruction fetch）:メインメモリから命令を読み込む。読み込むアドレスは保持しており、nextが0なら順次進め、それ以外ならその値だけ進める。
*/
public class IFunit extends PCA1Circuit{
    public static final String[] inputs = {"inst-in", "next"};
    public static final String[] outputs = {"inst-addr", "inst-read", "inst-out"};

    private int pcounter;
    public IFunit() {
        super(inputs, outputs);
    }

    public IFunit(String name) {
        super(name, inputs, outputs);
    }

    public void init() {
        // The counter starts at 1, so the first fetch reads address 1, not 0.
        pcounter = 1;
    }

    public void exec() throws InterruptedException {
        try{
            write("inst-read", MEMunit.INST_READ);
            write("inst-addr", new DataObject(pcounter));
            DataObject inst = read("inst-in");
            write("inst-out", inst);

            DataObject next = read("next");
            // A next of 0 steps by one; a next of 3 moves the counter from 5 to 8.
            if(next.getValue() == 0x00)
                pcounter++;
            else 
                pcounter += next.getValue();
        }catch(PCAException e){}
    }
}
