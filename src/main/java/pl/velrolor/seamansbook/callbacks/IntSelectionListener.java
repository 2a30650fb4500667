package pl.velrolor.seamansbook.callbacks;

/**
 * Told the adapter position of a tapped row.
 */
public interface IntSelectionListener {
    /**
     * Receives a position, not an id; it holds only until the adapter's data changes.
     */
    void onSelected(int position);
}
