/*
 * Loads an image file named by the filename property and streams its pixels, one 24-bit RGB value
 * per write, to its only output port. init loads the image and, unless a sequencer was set
 * beforehand, installs a row-by-row one sized to the image. exec then walks counts from 0 up to
 * the sequencer's maximum and sets the finish flag, which finished reports; a failed init sets the
 * same flag.
 */
package modules.image;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import jp.ac.quasatix.graphsim.node.DataObject;
import jp.ac.quasatix.graphsim.node.DefaultFunctionalModule;

public class PictFileReader extends DefaultFunctionalModule{
    public static final String[] ipName = new String[0];
    public static final String[] opName = {"rgb-out"};
    public static final String PROPERTY_FILENAME = "filename";
    public static final String PROPERTY_WIDTH = "width";
    public static final String PROPERTY_HEIGHT = "height";
    
    private BufferedImage inputImage = null;
    private IndexSequencer sequencer;
    public PictFileReader() {
        super(ipName, opName);
    }

    private DataObject readRGB(int x, int y) {
        int rgb = inputImage.getRGB(x, y);
        // Masking with 0x00ffffff drops the alpha byte that getRGB returns, so a pixel 0xFF123456
        // is sent as 0x123456.
        return new DataObject(rgb & 0x00ffffff);
    }
    
    protected DataObject readRGB(int count) {
        return readRGB(sequencer.getX(count), sequencer.getY(count));
    }

    public void setSequencer(IndexSequencer newSeq) {
        sequencer = newSeq;
    }

    public IndexSequencer getSequencer() {
        return sequencer;
    }

    private boolean finish = false;
    public void init() {
        try {
            System.out.println("reader.init");
            // ImageIO.read returns null when no reader fits the file; that exception, like a
            // missing file, is printed here and finishes the reader before its first exec.
            inputImage = ImageIO.read(new File((String)getProperty(PROPERTY_FILENAME)));
            finish = false;
            // A sequencer set before init is kept, so its traversal order and count are used
            // instead of the image's own size.
            if(sequencer == null)
                sequencer = new DefaultIndexSequencer(
                    inputImage.getWidth(), inputImage.getHeight());
            System.out.println("reader.init finish");
        } catch(Exception e) { e.printStackTrace(); finish = true;}        
    }
    public void exec() {
        System.out.println("reader.read: " + sequencer.getMaxCount());
        try {
            for(int i = 0; i < sequencer.getMaxCount(); i++) {
                write("rgb-out", readRGB(i));
            }
        } catch(Exception e) {e.printStackTrace();}
        finish = true;
        System.out.println("reader.finish");
    }
    public boolean finished() { return finish; }
}
