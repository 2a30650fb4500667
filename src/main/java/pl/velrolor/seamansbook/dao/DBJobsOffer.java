/*
 * Holds one job offer as nullable fields: company and vessel details, contact details, publication
 * dates, status flags and a list of candidate countries. Most reference values, such as the
 * position type, vessel type and flag, are kept as Long ids, while gross tonnage and salary are
 * kept as text. The candidate countries live in one comma-separated string;
 * getCandidateCountriesList and setCandidateCountriesList convert between that string and a list
 * of Long ids, and list changes are kept only when passed back through the setter.
 */
package pl.velrolor.seamansbook.dao;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "DBJOBS_OFFER".
 */
public class DBJobsOffer {

    private Long id;
    private String companyName;
    /**
     * Stored as an id, not a name; containPositionTypeId reports whether it is set.
     */
    private Long positionTypeId;
    private String positionDescription;
    private Long language;
    private String vesselName;
    private Long vesselTypeId;
    private Long vesselFlag;
    /**
     * Free text rather than a number, so no numeric format is enforced here.
     */
    private String grossTonnage;
    private Long ownerNationality;
    private String requirements;
    private java.util.Date startDate;
    /**
     * Text as well, kept exactly as given.
     */
    private String salary;
    private String contactTime;
    private String contactPerson;
    private String contactEmail;
    private String contactPhone;
    private java.util.Date publicationStartDate;
    private java.util.Date publicationEndDate;
    private Long departmentId;
    /**
     * Wrapper types here let an unset status or flag stay null rather than defaulting to 0 or
     * false.
     */
    private Integer status;
    private Boolean isBanned;
    private Boolean isRejected;
    /**
     * Comma-separated Long ids such as "4,17"; read and write it through the list methods below.
     */
    private String candidateCountries;

    public DBJobsOffer() {
    }

    /**
     * Arguments follow the field order; since many share a type, such as the Long ids or the
     * contact Strings, two swapped arguments still compile and silently land in the wrong fields.
     */
    public DBJobsOffer(Long id, String companyName, Long positionTypeId, String positionDescription, Long language, String vesselName, Long vesselTypeId, Long vesselFlag, String grossTonnage, Long ownerNationality, String requirements, java.util.Date startDate, String salary, String contactTime, String contactPerson, String contactEmail, String contactPhone, java.util.Date publicationStartDate, java.util.Date publicationEndDate, Long departmentId, Integer status, Boolean isBanned, Boolean isRejected, String candidateCountries) {
        this.id = id;
        this.companyName = companyName;
        this.positionTypeId = positionTypeId;
        this.positionDescription = positionDescription;
        this.language = language;
        this.vesselName = vesselName;
        this.vesselTypeId = vesselTypeId;
        this.vesselFlag = vesselFlag;
        this.grossTonnage = grossTonnage;
        this.ownerNationality = ownerNationality;
        this.requirements = requirements;
        this.startDate = startDate;
        this.salary = salary;
        this.contactTime = contactTime;
        this.contactPerson = contactPerson;
        this.contactEmail = contactEmail;
        this.contactPhone = contactPhone;
        this.publicationStartDate = publicationStartDate;
        this.publicationEndDate = publicationEndDate;
        this.departmentId = departmentId;
        this.status = status;
        this.isBanned = isBanned;
        this.isRejected = isRejected;
        this.candidateCountries = candidateCountries;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getPositionTypeId() {
        return positionTypeId;
    }

    public void setPositionTypeId(Long positionTypeId) {
        this.positionTypeId = positionTypeId;
    }

    public String getPositionDescription() {
        return positionDescription;
    }

    public void setPositionDescription(String positionDescription) {
        this.positionDescription = positionDescription;
    }

    public Long getLanguage() {
        return language;
    }

    public void setLanguage(Long language) {
        this.language = language;
    }

    public String getVesselName() {
        return vesselName;
    }

    public void setVesselName(String vesselName) {
        this.vesselName = vesselName;
    }

    public Long getVesselTypeId() {
        return vesselTypeId;
    }

    public void setVesselTypeId(Long vesselTypeId) {
        this.vesselTypeId = vesselTypeId;
    }

    public Long getVesselFlag() {
        return vesselFlag;
    }

    public void setVesselFlag(Long vesselFlag) {
        this.vesselFlag = vesselFlag;
    }

    public String getGrossTonnage() {
        return grossTonnage;
    }

    public void setGrossTonnage(String grossTonnage) {
        this.grossTonnage = grossTonnage;
    }

    public Long getOwnerNationality() {
        return ownerNationality;
    }

    public void setOwnerNationality(Long ownerNationality) {
        this.ownerNationality = ownerNationality;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public java.util.Date getPublicationStartDate() {
        return publicationStartDate;
    }

    public void setPublicationStartDate(java.util.Date publicationStartDate) {
        this.publicationStartDate = publicationStartDate;
    }

    public java.util.Date getPublicationEndDate() {
        return publicationEndDate;
    }

    public void setPublicationEndDate(java.util.Date publicationEndDate) {
        this.publicationEndDate = publicationEndDate;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getIsBanned() {
        return isBanned;
    }

    public void setIsBanned(Boolean isBanned) {
        this.isBanned = isBanned;
    }

    public Boolean getIsRejected() {
        return isRejected;
    }

    public void setIsRejected(Boolean isRejected) {
        this.isRejected = isRejected;
    }

    public String getCandidateCountries() {
        return candidateCountries;
    }

    public void setCandidateCountries(String candidateCountries) {
        this.candidateCountries = candidateCountries;
    }

    /**
     * True whenever a position type id is set, whatever its value, including 0.
     */
    public boolean containPositionTypeId() {
        return positionTypeId != null;
    }

    /** The candidate country ids, kept in the candidateCountries column as "1,2,3". */
    public List<Long> getCandidateCountriesList() {
        // A new list is built on each call, so adding to or removing from it leaves
        // candidateCountries unchanged until setCandidateCountriesList is called.
        List<Long> list = new ArrayList<>();
        // Null or empty text gives an empty list instead of an error.
        if (!TextUtils.isEmpty(candidateCountries)) {
            // For example "4,17" splits into "4" and "17" and yields [4, 17]; trailing commas are
            // dropped by split, but an inner empty piece as in "4,,17" or a space as in "4, 17"
            // makes Long.valueOf throw NumberFormatException.
            for (String id : candidateCountries.split(",")) {
                list.add(Long.valueOf(id));
            }
        }
        return list;
    }

    public void setCandidateCountriesList(List<Long> list) {
        // Joins the elements' string forms with commas, so [4, 17] gives "4,17"; an empty list
        // gives "", which reads back as an empty list, and null sets the text to null.
        this.candidateCountries = list == null ? null : TextUtils.join(",", list);
    }
}
