package pl.velrolor.seamansbook.values;

/**
 * Posted to remove a preview row: start is the entry's stored position, end its adapter position.
 */
public class RangePair {
    public final int start;
    public final int end;

    public RangePair(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
