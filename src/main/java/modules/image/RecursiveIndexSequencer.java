/*
 * Orders pixels along a Z-shaped recursive quadrant walk over a square of the given width. Each
 * pair of count bits, lowest first, picks a quadrant at twice the previous step. getX and getY run
 * the same loop and differ only in which coordinate they return, and main prints the mapping for
 * width 8.
 */
package modules.image;

public class RecursiveIndexSequencer implements IndexSequencer{
    private int width;
    public RecursiveIndexSequencer(int width) {
        this.width = width;
    }

    public int getX(int count) {
        int baseX = 0;
        int baseY = 0;
        int i = 1;
        while(count > 0) {
            // Worked example: count 6 is 0b0110. The low pair, 2 (SW), adds 1 to y, and the next
            // pair, 1 (NE), adds 2 to x, giving x 2 and y 1.
            switch(count & 0x03) {
            case 0 : // NW
                break;
            case 1 : // NE
                baseX += i;
                break;
            case 2: // SW
                baseY += i;
                break;
            case 3: // SE
                baseX += i;
                baseY += i;
                break;
            }
            count >>= 2;
            i *= 2;
        }
        return baseX;
    }
    
    public int getY(int count) {
        int baseX = 0;
        int baseY = 0;
        int i = 1;
        while(count > 0) {
            switch(count & 0x03) {
            case 0 : // NW
                break;
            case 1 : // NE
                baseX += i;
                break;
            case 2: // SW
                baseY += i;
                break;
            case 3: // SE
                baseX += i;
                baseY += i;
                break;
            }
            count >>= 2;
            i *= 2;
        }
        return baseY;
    }

    /**
     * Counts run over width times width cells, so width 8 gives 64 counts with x and y from 0 to
     * 7.
     */
    public int getMaxCount() {return width * width;}

    public static void main(String args[]) {
        IndexSequencer seq = new RecursiveIndexSequencer(8);
        for(int i = 0; i < seq.getMaxCount(); i++) {
            System.out.println("c:" + i + " x:" + seq.getX(i) + " y:" + seq.getY(i));
        }
    }
}
