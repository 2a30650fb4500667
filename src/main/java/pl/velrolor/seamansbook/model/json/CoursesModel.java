/*
 * Describes one course in a CV: an id, plus a name and location held as long numbers rather than
 * text, a training center name, issue and expiry dates as strings, GMDSS entries as DateValuePair
 * values and free text in other.
 */
package pl.velrolor.seamansbook.model.json;

public class CoursesModel {
    private long id;
    /**
     * Unlike CoursesDto, name and location here are long values, not strings.
     */
    private long name;
    private long location;
    private String center_name;
    private String issued_date;
    private String expired_date;
    /**
     * The array is declared with C-style brackets, but its type is still DateValuePair[], as the
     * getter shows.
     */
    private DateValuePair gmdss_course[];
    private String other;

    /**
     * Sets six of the eight fields; gmdss_course and other stay null until their setters run.
     */
    public CoursesModel(long id, long name, long location, String center_name, String issued_date, String expired_date) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.center_name = center_name;
        this.issued_date = issued_date;
        this.expired_date = expired_date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getName() {
        return name;
    }

    public void setName(long name) {
        this.name = name;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public String getIssued_date() {
        return issued_date;
    }

    public void setIssued_date(String issued_date) {
        this.issued_date = issued_date;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public DateValuePair[] getGmdss_course() {
        return gmdss_course;
    }

    public void setGmdss_course(DateValuePair[] gmdss) {
        this.gmdss_course = gmdss;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getCenter_name() {
        return center_name;
    }

    public void setCenter_name(String center_name) {
        this.center_name = center_name;
    }
}
