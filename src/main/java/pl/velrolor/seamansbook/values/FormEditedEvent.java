package pl.velrolor.seamansbook.values;

/**
 * Posted by a form row when its value was edited (changed) or reset; source names the row.
 */
public class FormEditedEvent {
    /**
     * The fields are final, so every subscriber sees the same values.
     */
    public final boolean changed;
    public final String source;

    public FormEditedEvent(boolean changed, String source) {
        this.changed = changed;
        this.source = source;
    }
}
