/*
 * Carries one job offer as a flat set of nullable fields: text, numeric ids, status flags and a
 * list of country ids. It has no @SerializedName annotations. So when Gson fills it under its
 * default naming policy, as it does for the data list in JobOffersResponseDto, each JSON key must
 * equal the field name as written. Renaming a field therefore changes which key it reads. Dates,
 * salary and tonnage stay as strings, and nothing here parses or checks them.
 */
package pl.velrolor.seamansbook.model.api.data;

import java.util.List;

public class JobOfferDto {
    /**
     * Boxed types let every field stay null when its key is absent, which primitive types could
     * not do.
     */
    private Long id;
    private String companyName;
    /**
     * Position type, language, vessel type and flag, and owner nationality are held as raw numeric
     * ids; nothing here resolves them to names.
     */
    private Long positionTypeId;
    private String positionDescription;
    private Long languageId;
    private String vesselName;
    private Long vesselTypeId;
    private Long vesselFlagId;
    /**
     * Gross tonnage is text, so any unit or formatting in it is kept as received.
     */
    private String grossTonnage;
    private Long ownerNationality;
    private String requirements;
    private String startDate;
    private String salary;
    private String contactTime;
    private String contactPerson;
    private String contactEmail;
    private String contactPhone;
    private String publicationStartDate;
    private String publicationEndDate;
    /**
     * Status is a plain Integer with no named values defined here.
     */
    private Integer status;
    /**
     * The is prefix exists only on these two field names; their accessors are getBanned,
     * setBanned, getRejected and setRejected.
     */
    private Boolean isBanned;
    private Boolean isRejected;
    /**
     * Under default naming this field binds to the JSON key lenghtOfContract exactly as written.
     */
    private String lenghtOfContract;
    private Long candidateNationalityId;
    /**
     * departmentId has no setter and is left out of the full constructor, so only reflective
     * filling such as Gson's can give it a value.
     */
    private Long departmentId;
    /**
     * Country ids are stored as the list passed in, not as a copy.
     */
    private List<Long> candidateCountries;

    /**
     * Leaves every field null.
     */
    public JobOfferDto() {
    }

    /**
     * Takes 25 arguments in field order, skipping departmentId. Several neighbouring parameters
     * share a type, such as contactPerson, contactEmail and contactPhone, or the two publication
     * dates. A swapped pair therefore compiles and goes unnoticed; for example, passing the phone
     * before the email stores each value in the other's field.
     */
    public JobOfferDto(Long id, String companyName, Long positionTypeId, String positionDescription, Long languageId, String vesselName, Long vesselTypeId, Long vesselFlagId, String grossTonnage, Long ownerNationality, String requirements, String startDate, String salary, String contactTime, String contactPerson, String contactEmail, String contactPhone, String publicationStartDate, String publicationEndDate, Integer status, Boolean isBanned, Boolean isRejected, String lenghtOfContract, Long candidateNationalityId, List<Long> candidateCountries) {
        this.id = id;
        this.companyName = companyName;
        this.positionTypeId = positionTypeId;
        this.positionDescription = positionDescription;
        this.languageId = languageId;
        this.vesselName = vesselName;
        this.vesselTypeId = vesselTypeId;
        this.vesselFlagId = vesselFlagId;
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
        this.status = status;
        this.isBanned = isBanned;
        this.isRejected = isRejected;
        this.lenghtOfContract = lenghtOfContract;
        this.candidateNationalityId = candidateNationalityId;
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

    public Long getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Long languageId) {
        this.languageId = languageId;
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

    public Long getVesselFlagId() {
        return vesselFlagId;
    }

    public void setVesselFlagId(Long vesselFlagId) {
        this.vesselFlagId = vesselFlagId;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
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

    public String getPublicationStartDate() {
        return publicationStartDate;
    }

    public void setPublicationStartDate(String publicationStartDate) {
        this.publicationStartDate = publicationStartDate;
    }

    public String getPublicationEndDate() {
        return publicationEndDate;
    }

    public void setPublicationEndDate(String publicationEndDate) {
        this.publicationEndDate = publicationEndDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it into a boolean gets a
     * NullPointerException when the key was absent.
     */
    public Boolean getBanned() {
        return isBanned;
    }

    public void setBanned(Boolean banned) {
        isBanned = banned;
    }

    public Boolean getRejected() {
        return isRejected;
    }

    public void setRejected(Boolean rejected) {
        isRejected = rejected;
    }

    public String getLenghtOfContract() {
        return lenghtOfContract;
    }

    public void setLenghtOfContract(String lenghtOfContract) {
        this.lenghtOfContract = lenghtOfContract;
    }

    public Long getCandidateNationalityId() {
        return candidateNationalityId;
    }

    /**
     * Returns null unless deserialization set the field, since no shown code writes it.
     */
    public Long getDepartmentId() {
        return departmentId;
    }

    public void setCandidateNationalityId(Long candidateNationalityId) {
        this.candidateNationalityId = candidateNationalityId;
    }

    public List<Long> getCandidateCountries() {
        return candidateCountries;
    }

    public void setCandidateCountries(List<Long> candidateCountries) {
        this.candidateCountries = candidateCountries;
    }
}
