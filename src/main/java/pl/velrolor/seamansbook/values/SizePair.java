package pl.velrolor.seamansbook.values;

/**
 * Posted to edit a preview row: width is the entry's type (6 = education), height its adapter position.
 */
public class SizePair {
    public final int width;
    public final int height;

    public SizePair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
