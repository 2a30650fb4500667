package pl.velrolor.seamansbook.callbacks;

/**
 * Selection events of the form spinners; id is the spinner's type.
 */
public interface ItemListener {
    void onItemClick(int position);

    void onItemRemoved(int id);

    void onItemUpdated(int position, Object data, int id);
}
