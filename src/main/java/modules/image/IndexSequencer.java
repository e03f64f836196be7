/*
 * Maps a pixel count to an x and y, and bounds how many counts exist.
 */
package modules.image;

public interface IndexSequencer {
    public int getX(int count);
    public int getY(int count);
    public int getMaxCount();
}
