package pl.velrolor.seamansbook.callbacks;

/**
 * Told the adapter position of a row that changed, e.g. the first row that failed validation.
 */
public interface ChangeListener {
    /**
     * Only a position is passed; the changed data stays with the adapter.
     */
    void onChanged(int position);
}
