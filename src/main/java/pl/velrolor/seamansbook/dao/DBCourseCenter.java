/*
 * Plain data holder for one row of the DBCOURSE_CENTER table, filled and read by DBCourseCenterDao
 * through the full constructor and the getters and setters; it keeps no session or relation state,
 * so instances can be built and passed around without any database.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBCOURSE_CENTER".
 */
public class DBCourseCenter {

    /**
     * Stays null until the row is inserted; the DAO then writes the generated row id back through
     * setId.
     */
    private Long id;
    private String courseCenterName;
    /**
     * Raw id value only; nothing here or in the table definition ties it to another table.
     */
    private Long countryId;
    private Boolean isActive;
    private String courseCenterIcon;
    private String link;

    public DBCourseCenter() {
    }

    public DBCourseCenter(Long id, String courseCenterName, Long countryId, Boolean isActive, String courseCenterIcon, String link) {
        this.id = id;
        this.courseCenterName = courseCenterName;
        this.countryId = countryId;
        this.isActive = isActive;
        this.courseCenterIcon = courseCenterIcon;
        this.link = link;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseCenterName() {
        return courseCenterName;
    }

    public void setCourseCenterName(String courseCenterName) {
        this.courseCenterName = courseCenterName;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getCourseCenterIcon() {
        return courseCenterIcon;
    }

    public void setCourseCenterIcon(String courseCenterIcon) {
        this.courseCenterIcon = courseCenterIcon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
