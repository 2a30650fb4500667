/*
 * Holds one education entry, a school name with start and end dates, as nullable fields that
 * DBEducationDao saves to and loads from the DBEDUCATION table.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBEDUCATION".
 */
public class DBEducation {

    /**
     * Null until inserted; DBEducationDao then fills it with the new row id.
     */
    private Long id;
    private String schoolName;
    /**
     * Stored by DBEducationDao as milliseconds since the epoch, so only the instant is kept, not a
     * time zone.
     */
    private java.util.Date startDate;
    private java.util.Date endDate;

    public DBEducation() {
    }

    public DBEducation(Long id, String schoolName, java.util.Date startDate, java.util.Date endDate) {
        this.id = id;
        this.schoolName = schoolName;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }
}
