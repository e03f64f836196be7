/*
 * Reads whitespace-separated integers from the file named by the "filename" property and emits one
 * integer per exec on port "output". init opens the file, so it must run before exec. readFile
 * keeps a sixteen-slot buffer, refills it from the next line whenever the index has run past the
 * end, and pads unused slots with -1. exec forwards each value, and on the first null it sets the
 * flag that finished() reports and closes the file.
 */
package modules.text;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class InjectionFileReader extends DefaultFunctionalModule{

    public static final String [] ipName = new String[]{
    };
    public static final String [] opName = new String[]{
        "output",
    };

    public static final String PROPERTY_FILENAME = "filename";
    private final static int COLUMN_SIZE = 16;
    private BufferedReader inputFile = null;
    /**
     * Holds the current line's columns, with -1 marking slots past the last token.
     */
    private int[] buffer = null;
    private int bufferIndex;
    private boolean finishFlag ;

    //----constructor------
    public InjectionFileReader(){
        super(ipName,opName);
        this.buffer = new int[COLUMN_SIZE];
        // Starting the index at COLUMN_SIZE makes the first readFile call load a line before
        // reading any slot.
        this.bufferIndex = COLUMN_SIZE;
    }

    public void init() {
        finishFlag = false;
        try {
            this.inputFile = new BufferedReader(
                new FileReader ((String) getProperty(PROPERTY_FILENAME)));
        } catch(IOException e){
            e.printStackTrace();
            // With nothing to read, the reader is finished before its first exec.
            finishFlag = true;
        }
    }


    /**
     * @return  null at the end of the input
     */
    private DataObject readFile(){
        String line;
        try {
            if (this.bufferIndex >= COLUMN_SIZE) {
                // read next line; unused columns are padded with -1
                line = this.inputFile.readLine();
                if (line == null) {
                    return null;
                }
                StringTokenizer st = new StringTokenizer(line);
                int i = 0;
                while (st.hasMoreTokens()) {
                    // A token that is not an integer throws NumberFormatException, which neither
                    // catch here handles.
                    this.buffer[i++] = Integer.parseInt(st.nextToken());
                }
                while (i < COLUMN_SIZE) {
                    this.buffer[i++] = -1;
                }
                this.bufferIndex = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any -1 slot ends the input, whether it is padding or a value read from the file. For the
        // line "5 7", the buffer holds 5, 7, then fourteen -1s, so readFile yields 5, then 7, then
        // null.
        if(this.buffer[bufferIndex] == -1){
            return null;
        }
        return new DataObject(this.buffer[this.bufferIndex++]);
    }

    public void exec() throws InterruptedException{
        try {
            DataObject data = readFile();
            if (data == null) {
                // From here on finished() reports true and the file is closed. Nothing is written
                // on this call.
                finishFlag = true;
                this.inputFile.close();
                return;
            }
            write("output", data);
        } catch (PCAException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    public boolean finished(){
        return finishFlag ;
    }
}
