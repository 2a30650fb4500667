/*
 * Gathers a CV sent for a job offer: contact details, a certificate id, lists of dated documents
 * as DateValuePair arrays, and nested education, course and sea service entries. There is no
 * constructor, so the long fields start at 0 and every string and array starts at null until set.
 * Getters hand back the stored arrays themselves, not copies, so changing an element changes this
 * model.
 */
package pl.velrolor.seamansbook.model.json;

public class CvModel {
    /**
     * Primitive long, so an unset offer id reads 0 and cannot be told apart from an explicit 0.
     */
    private long job_offer_id;
    private String name_and_surname;
    private String email;
    private String phone;
    /**
     * The certificate is held as a long number, not as text.
     */
    private long certificate;
    /**
     * These five lists share one shape, DateValuePair[]; a null array means never set, unlike an
     * empty one.
     */
    private DateValuePair[] certificate_endorsments;
    private DateValuePair[] seamans_book;
    private DateValuePair[] passport;
    private DateValuePair[] visa;
    private DateValuePair[] medical_certificate;
    /**
     * Nested records; CoursesModel entries built with its constructor still have a null
     * gmdss_course and other until those are set.
     */
    private EducationModel[] education;
    private CoursesModel[] courses;
    private SeaServicesModel[] sea_services;
    private String other_position;

    public long getJob_offer_id() {
        return job_offer_id;
    }

    public void setJob_offer_id(long job_offer_id) {
        this.job_offer_id = job_offer_id;
    }

    public String getName_and_surname() {
        return name_and_surname;
    }

    public void setName_and_surname(String name_and_surname) {
        this.name_and_surname = name_and_surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getCertificate() {
        return certificate;
    }

    public void setCertificate(long certificate) {
        this.certificate = certificate;
    }

    public DateValuePair[] getCertificate_endorsments() {
        return certificate_endorsments;
    }

    /**
     * Stores the given array reference, so later changes the caller makes to that array show up
     * here.
     */
    public void setCertificate_endorsments(DateValuePair[] certificate_endorsments) {
        this.certificate_endorsments = certificate_endorsments;
    }

    public DateValuePair[] getSeamans_book() {
        return seamans_book;
    }

    public void setSeamans_book(DateValuePair[] seamans_book) {
        this.seamans_book = seamans_book;
    }

    public DateValuePair[] getPassport() {
        return passport;
    }

    public void setPassport(DateValuePair[] passport) {
        this.passport = passport;
    }

    public DateValuePair[] getVisa() {
        return visa;
    }

    public void setVisa(DateValuePair[] visa) {
        this.visa = visa;
    }

    public DateValuePair[] getMedical_certificate() {
        return medical_certificate;
    }

    public void setMedical_certificate(DateValuePair[] medical_certificate) {
        this.medical_certificate = medical_certificate;
    }

    public EducationModel[] getEducation() {
        return education;
    }

    public void setEducation(EducationModel[] education) {
        this.education = education;
    }

    public CoursesModel[] getCourses() {
        return courses;
    }

    public void setCourses(CoursesModel[] courses) {
        this.courses = courses;
    }

    public SeaServicesModel[] getSea_services() {
        return sea_services;
    }

    public void setSea_services(SeaServicesModel[] sea_services) {
        this.sea_services = sea_services;
    }

    public String getOther_position() {
        return other_position;
    }

    public void setOther_position(String other_position) {
        this.other_position = other_position;
    }
}
