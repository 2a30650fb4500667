package pl.velrolor.seamansbook.values;

/**
 * Posted when local data changed; a true refreshCalendar also asks the calendar to refresh.
 */
public class DataChangedEvent {
    private final boolean refreshCalendar;

    /**
     * Keeps the calendar as it is. Pass true only when calendar data changed.
     */
    public DataChangedEvent() {
        this(false);
    }

    public DataChangedEvent(boolean refreshCalendar) {
        this.refreshCalendar = refreshCalendar;
    }

    public boolean shouldRefreshCalendar() {
        return refreshCalendar;
    }
}
