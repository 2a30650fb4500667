package pl.velrolor.seamansbook.model.json;

/**
 * A dictionary id (a country or a certificate) with a date, as the CV sends document entries.
 * The field names are the JSON keys.
 */
public class DateValuePair {
    /**
     * A dictionary id, not a display name; the date is text that is already formatted.
     */
    private long value;
    private String date;

    public DateValuePair(long value, String date) {
        this.value = value;
        this.date = date;
    }
}
