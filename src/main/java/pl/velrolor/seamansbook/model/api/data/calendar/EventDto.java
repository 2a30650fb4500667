package pl.velrolor.seamansbook.model.api.data.calendar;

/**
 * One calendar day as the server keeps it: appId groups the days of one period, date is the
 * server's date string and type the backend code (see CalendarDataAdapter.EventTypeResolver).
 */
public class EventDto {
    /**
     * The same value on every day of one period, so the days of a period are found by grouping on
     * it.
     */
    private long appId;
    /**
     * DtoMapper.toEvent parses this text; an empty or missing date becomes a null Date.
     */
    private String date;
    private int type;
    private String comment;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
