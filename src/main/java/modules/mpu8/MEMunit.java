/*
 * Holds a memory of DataObject cells and serves one command per exec. The command read from inst
 * selects single read, burst read, single write or burst write, and the unit then reads addr and,
 * as the command needs, size and data-in. Cells never written read back as INITIAL_VALUE, and a
 * command matching none of the four is consumed and ignored.
 */
package modules.mpu8;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.pca.PCA1Circuit;

/*
  メインメモリ
*/
public class MEMunit extends PCA1Circuit{
    public static final String[] inputs = {"addr", "inst", "size", "data-in"};
    public static final String[] outputs = {"data-out"};

    public static final DataObject INST_READ = new DataObject(0x00);
    public static final DataObject INST_READ_BURST = new DataObject(0x01);
    public static final DataObject INST_WRITE = new DataObject(0x02);
    public static final DataObject INST_WRITE_BURST = new DataObject(0x03);

    public static final DataObject INITIAL_VALUE = new DataObject(0x00);
    private DataObject[] memory; 
    private int size;

    public MEMunit() {
        super(inputs,outputs);
    }

    public MEMunit(String name) {
        super(name, inputs, outputs);
    }

    public void init() {
        // The size property is a decimal string. When it is absent the memory holds 1024 cells,
        // and a non-numeric value makes parseInt throw out of init.
        String tmp = (String)getProperty("size");
        if(tmp == null)
            size = 1024;
        else
            size = Integer.parseInt(tmp);
        memory = new DataObject[size];
    }

    public void exec() throws InterruptedException {
        try{
            DataObject inst = read("inst");
            if(inst.getValue() == INST_READ.getValue()) {
                DataObject addr = read("addr");
                if(memory[addr.getValue()] == null)
                    write("data-out", INITIAL_VALUE);
                else
                    write("data-out", memory[addr.getValue()]);
            } else if(inst.getValue() == INST_READ_BURST.getValue()) {
                DataObject addr = read("addr");
                // This local shadows the capacity field. A burst read sends that many consecutive
                // cells: addr 10 with size 3 sends cells 10, 11 and 12, and a size of 0 or less
                // sends nothing.
                DataObject size = read("size");
                for(int i = 0; i< size.getValue();i++) {
                    if(memory[addr.getValue() + i] == null)
                        write("data-out", INITIAL_VALUE);
                    else
                        write("data-out", memory[addr.getValue() + i]);
                }
            } else if(inst.getValue() == INST_WRITE.getValue()) {
                DataObject addr = read("addr");
                DataObject data = read("data-in");
                memory[addr.getValue()] = data;
            } else if(inst.getValue() == INST_WRITE_BURST.getValue()) {
                DataObject addr = read("addr");
                DataObject size = read("size");
                for(int i = 0; i< size.getValue(); i++) {
                    // Each burst cell takes its own read from data-in, so the sender must supply
                    // exactly size values after the address and size.
                    memory[addr.getValue() + i] = read("data-in");
                }
            }
        }catch(PCAException e){}
    }
}
