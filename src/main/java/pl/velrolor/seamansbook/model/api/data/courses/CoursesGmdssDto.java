/*
 * Carries one GMDSS course entry as mutable fields: an app identifier, a course identifier, a
 * country and an expiry date held as an unparsed string. Both identifiers are boxed Longs and stay
 * null until set, so unboxing them unchecked throws a NullPointerException.
 */
package pl.velrolor.seamansbook.model.api.data.courses;

public class CoursesGmdssDto {
    private Long appId;
    private String country;
    private Long courseId;
    private String expiredDate;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }
}
