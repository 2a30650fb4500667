package pl.velrolor.seamansbook.values;

/**
 * Posted with the plus-days count when that counter is tapped.
 */
public class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
