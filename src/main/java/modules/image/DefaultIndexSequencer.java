/*
 * Maps a linear pixel count to raster coordinates row by row: with width 4, count 9 gives x 1 and
 * y 2.
 */
package modules.image;

public class DefaultIndexSequencer implements IndexSequencer{
    private int width, height;
    public DefaultIndexSequencer(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public int getX(int count) {return count % width;}
    public int getY(int count) {return count / width;}
    public int getMaxCount() {return width * height;}
}
