package pl.velrolor.seamansbook.values;

/**
 * Posted with the plus-days count when that counter is tapped.
 */
public class PlusDaysClickedEvent {
    /**
     * Final, so it keeps the count shown at the tap.
     */
    public final int plusDays;

    public PlusDaysClickedEvent(int plusDays) {
        this.plusDays = plusDays;
    }
}
