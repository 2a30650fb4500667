package pl.velrolor.seamansbook.values;

/**
 * Posted to edit a preview row: entryType is the entry's type (6 = education), adapterPosition
 * its adapter position.
 */
public class PreviewEditEvent {
    public final int entryType;
    /**
     * Taken at posting. Rows added or removed before handling shift it.
     */
    public final int adapterPosition;

    public PreviewEditEvent(int entryType, int adapterPosition) {
        this.entryType = entryType;
        this.adapterPosition = adapterPosition;
    }
}
