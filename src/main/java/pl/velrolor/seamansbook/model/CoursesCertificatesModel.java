/*
 * Pairs a course or certificate label with an active flag; they stay null and false until the
 * setters are called.
 */
package pl.velrolor.seamansbook.model;

public class CoursesCertificatesModel {
    private String course_and_certificate;

    private boolean is_active;

    public String getCourse_and_certificate() {
        return course_and_certificate;
    }

    public void setCourse_and_certificate(String course_and_certificate) {
        this.course_and_certificate = course_and_certificate;
    }

    public boolean is_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }
}
