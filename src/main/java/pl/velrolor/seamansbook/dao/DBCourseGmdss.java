/*
 * Data holder for one DBCOURSE_GMDSS row: a country, an expiry date and the id of the DBCourse it
 * belongs to, read and written by DBCourseGmdssDao.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBCOURSE_GMDSS".
 */
public class DBCourseGmdss {

    private Long id;
    private String country;
    private java.util.Date expiredDate;
    /**
     * DBCourse.getDBCourseGmdssList selects rows by this value, so it must hold the owning
     * course's id for the row to appear in that list.
     */
    private Long courseId;

    public DBCourseGmdss() {
    }

    public DBCourseGmdss(Long id, String country, java.util.Date expiredDate, Long courseId) {
        this.id = id;
        this.country = country;
        this.expiredDate = expiredDate;
        this.courseId = courseId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public java.util.Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(java.util.Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }
}
