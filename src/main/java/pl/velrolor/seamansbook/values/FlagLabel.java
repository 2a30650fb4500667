package pl.velrolor.seamansbook.values;

/**
 * Posted by a form row when its value was edited (enabled) or reset; source names the row.
 */
public class FlagLabel {
    public final boolean enabled;
    public final String source;

    public FlagLabel(boolean enabled, String source) {
        this.enabled = enabled;
        this.source = source;
    }
}
