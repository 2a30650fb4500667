package pl.velrolor.seamansbook.callbacks;

/**
 * Selection events of the form spinners.
 */
public interface ItemListener {
    void onItemClick(int position);

    /**
     * Removal and update name the spinner by its type; a click passes only a position.
     */
    void onItemRemoved(int spinnerType);

    void onItemUpdated(int position, Object data, int spinnerType);
}
