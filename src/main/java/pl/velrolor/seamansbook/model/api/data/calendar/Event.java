package pl.velrolor.seamansbook.model.api.data.calendar;

import java.util.Date;

/**
 * A downloaded calendar day; the type is still the backend code. Sorted by date.
 */
public class Event implements Comparable<Event> {
    private Date date;
    private int type;
    private String comment;

    public Event(Date date, int type, String comment) {
        this.date = date;
        this.type = type;
        this.comment = comment;
    }

    public Date getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Orders by date only, so two events on the same day compare as equal. Both dates must be
     * non-null.
     */
    @Override
    public int compareTo(Event other) {
        return date.compareTo(other.date);
    }
}
