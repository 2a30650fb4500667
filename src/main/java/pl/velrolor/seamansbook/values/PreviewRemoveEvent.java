package pl.velrolor.seamansbook.values;

/**
 * Posted to remove a preview row: entryType is the entry's type, adapterPosition its adapter
 * position.
 */
public class PreviewRemoveEvent {
    public final int entryType;
    /**
     * Taken at posting. Rows shifted before handling make it stale.
     */
    public final int adapterPosition;

    public PreviewRemoveEvent(int entryType, int adapterPosition) {
        this.entryType = entryType;
        this.adapterPosition = adapterPosition;
    }
}
