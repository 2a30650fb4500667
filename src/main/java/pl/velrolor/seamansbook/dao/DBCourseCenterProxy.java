/*
 * Data holder for one DBCOURSE_CENTER_PROXY row, pairing a course center id with a course id plus
 * a promoted flag; DBCourseCenterProxyDao fills and reads it through the constructor and
 * accessors.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBCOURSE_CENTER_PROXY".
 */
public class DBCourseCenterProxy {

    private Long id;
    /**
     * Plain id value; the table declares no foreign key, so nothing checks it against an existing
     * row.
     */
    private Long courseCenter;
    private Long courseId;
    private Boolean isPromoted;

    public DBCourseCenterProxy() {
    }

    public DBCourseCenterProxy(Long id, Long courseCenter, Long courseId, Boolean isPromoted) {
        this.id = id;
        this.courseCenter = courseCenter;
        this.courseId = courseId;
        this.isPromoted = isPromoted;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseCenter() {
        return courseCenter;
    }

    public void setCourseCenter(Long courseCenter) {
        this.courseCenter = courseCenter;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Boolean getIsPromoted() {
        return isPromoted;
    }

    public void setIsPromoted(Boolean isPromoted) {
        this.isPromoted = isPromoted;
    }
}
