/*
 * Builds an RGB image of the width and height properties from values read on its one input port,
 * and saves it as PNG to the filename property. init must run before exec: it reads the two
 * Integer properties, allocates the image and installs a row-by-row sequencer unless one was set.
 * exec reads one value per count up to the sequencer's maximum and places it at that count's
 * coordinates, and finish writes the file.
 */
package modules.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class PictFileWriter extends DefaultFunctionalModule {
    public static final String[] ipName = {"rgb-in"};
    public static final String[] opName = new String[0]; // 出力はファイルへ書き出す
    public static final String PROPERTY_FILENAME = "filename";
    public static final String PROPERTY_WIDTH = "width";
    public static final String PROPERTY_HEIGHT = "height";

    private BufferedImage outputImage;
    private IndexSequencer sequencer;
    private int width, height;
    private boolean finish;
    public PictFileWriter() {
        super(ipName, opName);
    }

    public void writeRGB(DataObject data, int x, int y) {
        outputImage.setRGB(x, y, data.getValue());
    }

    protected void writeRGB(DataObject data, int count) {
        writeRGB(data, sequencer.getX(count), sequencer.getY(count));
    }

    public void setSequencer(IndexSequencer newSeq) {
        sequencer = newSeq;
    }

    public IndexSequencer getSequencer() {
        return sequencer;
    }

    public void init() {
        width = (Integer)getProperty(PROPERTY_WIDTH);
        height = (Integer)getProperty(PROPERTY_HEIGHT);
        // TYPE_INT_RGB ignores the top byte, so the reader's 24-bit values are stored as they
        // arrive.
        outputImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        finish = false;
        if(sequencer == null)
            sequencer = new DefaultIndexSequencer(width, height);
    }

    public void exec() throws InterruptedException {
        System.out.println("writer.start:" +
                           sequencer.getMaxCount());
        try {
            for(int i = 0; i < sequencer.getMaxCount(); i++) {
                DataObject out = read("rgb-in");
                writeRGB(out , i);
            }
        } catch(Exception e) { e.printStackTrace();}
        // The flag is set even when a read or pixel write throws, so finished reports true after a
        // partial image.
        finish = true;
        System.out.println(System.currentTimeMillis());
    }

    public void finish() {
        try {
            ImageIO.write(outputImage, "PNG", new File(( String)getProperty(PROPERTY_FILENAME)));
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    public boolean finished() { return finish; }

}
