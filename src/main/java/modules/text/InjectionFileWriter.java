/*
 * Appends each integer read from "input" to a text file, each preceded by a space, and starts a
 * new line after every sixteen values. This gives the column layout InjectionFileReader parses.
 * The file is opened on the first write, and count tracks how many values are on the current line.
 */
package modules.text;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class InjectionFileWriter extends DefaultFunctionalModule {
    public final static String [] ipName = new String[]{
        "input",
    };
    public final static String [] opName = new String[]{
    };

    public final static String PROPERTY_FILENAME = "filename";
    public final static int columnSize = 16;

    private Writer outputFile;
    private int count = 0;

    public  InjectionFileWriter() {
        super(ipName,opName);
        this.count = 0;
    }

    public void writeFile(DataObject data){
        try {
            if (this.outputFile == null) {
                String filename = (String) getProperty(PROPERTY_FILENAME);
                if (filename == null) {
                    // With no property set, the output goes to a file literally named "filename".
                    filename = PROPERTY_FILENAME;
                }
                this.outputFile = new FileWriter(filename);
            }

            this.outputFile.write(" " + data.getValue());
            this.count++;
            // After the sixteenth value, count returns to 0 and a newline ends the row.
            if (this.count == columnSize) {
                this.count = 0;
                this.outputFile.write("\n");
            }
            // Flushing after every value keeps the file current even though it is never closed
            // here.
            this.outputFile.flush();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    public void exec() throws InterruptedException{
        try {
            DataObject data = read("input");
            writeFile(data);

        } catch(PCAException e){
            e.printStackTrace();
        }
    }
}
