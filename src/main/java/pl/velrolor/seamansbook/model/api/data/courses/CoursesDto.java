/*
 * Holds one course record as plain mutable fields: an app identifier, the course name, its
 * location, and issue and expiry dates kept as strings. No value is checked or converted here, so
 * callers must parse the dates and handle a null identifier themselves.
 */
package pl.velrolor.seamansbook.model.api.data.courses;

public class CoursesDto {
    /**
     * Boxed Long, so it reads null until set rather than defaulting to 0.
     */
    private Long appId;
    private String courseExpiredDate;
    private String courseIssuedDate;
    private String courseName;
    private String location;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getCourseExpiredDate() {
        return courseExpiredDate;
    }

    public void setCourseExpiredDate(String courseExpiredDate) {
        this.courseExpiredDate = courseExpiredDate;
    }

    public String getCourseIssuedDate() {
        return courseIssuedDate;
    }

    public void setCourseIssuedDate(String courseIssuedDate) {
        this.courseIssuedDate = courseIssuedDate;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
