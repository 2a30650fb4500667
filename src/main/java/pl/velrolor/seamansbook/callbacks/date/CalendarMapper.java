package pl.velrolor.seamansbook.callbacks.date;

import java.util.Calendar;

/**
 * Maps a day to its task type: 0 sea, 1 course, 2 none, 3 travel.
 */
public interface CalendarMapper {
    /**
     * Return values other than 0 to 3 have no listed meaning.
     */
    int getDayType(Calendar date);
}
