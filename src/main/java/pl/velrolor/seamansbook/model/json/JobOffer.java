/*
 * Models a job offer with snake_case fields and converts it into a DBJobsOffer row with the static
 * toJobOffer. Identifiers such as position type, language, vessel type and flag, owner nationality
 * and department are primitive longs. Text such as salary and tonnage stays as strings, and the
 * three dates are strings that are parsed only during conversion. toJobOffer copies every field,
 * parses the dates with DateHelper, takes the id from the caller and sets a fixed status and
 * flags.
 */
package pl.velrolor.seamansbook.model.json;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBJobsOffer;
import pl.velrolor.seamansbook.utils.DateHelper;

public class JobOffer {
    private String company_name;
    /**
     * Primitive long: an unset value reads 0 and is copied to the row as 0.
     */
    private long postition_type_id;
    private long language;
    private String position_description;
    private String vessel_name;
    private long vessel_type_id;
    private long vessel_flag;
    /**
     * Kept as text and copied without parsing, like salary and contract length.
     */
    private String gross_tonnage;
    private long owner_nationality;
    private String requirements;
    /**
     * Dates stay strings here; only toJobOffer parses them, with DateHelper.parseIsoDate.
     */
    private String start_date;
    private String salary;
    private String lenght_of_contract;
    private String contact_person;
    private String contact_email;
    private String contact_phone;
    /**
     * The two publication window dates are parsed in toJobOffer the same way as start_date.
     */
    private String publication_start_date;
    private String publication_end_date;
    private long department_id;
    /**
     * List of boxed Long values; null when never set.
     */
    private List<Long> candidate_countries;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public long getPostition_type_id() {
        return postition_type_id;
    }

    public void setPostition_type_id(long postition_type_id) {
        this.postition_type_id = postition_type_id;
    }

    public String getPosition_description() {
        return position_description;
    }

    public void setPosition_description(String position_description) {
        this.position_description = position_description;
    }

    public long getLanguage() {
        return language;
    }

    public void setLanguage(long language) {
        this.language = language;
    }

    public String getVessel_name() {
        return vessel_name;
    }

    public void setVessel_name(String vessel_name) {
        this.vessel_name = vessel_name;
    }

    public long getVessel_type_id() {
        return vessel_type_id;
    }

    public void setVessel_type_id(long vessel_type_id) {
        this.vessel_type_id = vessel_type_id;
    }

    public long getVessel_flag() {
        return vessel_flag;
    }

    public void setVessel_flag(long vessel_flag) {
        this.vessel_flag = vessel_flag;
    }

    public String getGross_tonnage() {
        return gross_tonnage;
    }

    public void setGross_tonnage(String gross_tonnage) {
        this.gross_tonnage = gross_tonnage;
    }

    public long getOwner_nationality() {
        return owner_nationality;
    }

    public void setOwner_nationality(long owner_nationality) {
        this.owner_nationality = owner_nationality;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getLenght_of_contract() {
        return lenght_of_contract;
    }

    public void setLenght_of_contract(String lenght_of_contract) {
        this.lenght_of_contract = lenght_of_contract;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getPublication_start_date() {
        return publication_start_date;
    }

    public void setPublication_start_date(String publication_start_date) {
        this.publication_start_date = publication_start_date;
    }

    public String getPublication_end_date() {
        return publication_end_date;
    }

    public void setPublication_end_date(String publication_end_date) {
        this.publication_end_date = publication_end_date;
    }

    public long getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(long department_id) {
        this.department_id = department_id;
    }

    public List<Long> getCandidate_countries() {
        return candidate_countries;
    }

    public void setCandidate_countries(List<Long> candidate_countries) {
        this.candidate_countries = candidate_countries;
    }

    /**
     * Builds a new DBJobsOffer from data with one setter per field, using the id supplied by the
     * caller instead of one read from the offer. data must not be null, because its getters are
     * called without a check.
     */
    public static DBJobsOffer toJobOffer(JobOffer data, long newOfferId) {
        DBJobsOffer offer = new DBJobsOffer();
        // The row id comes only from newOfferId, so two calls with the same id produce rows with
        // the same key.
        offer.setId(newOfferId);
        offer.setPositionTypeId(data.getPostition_type_id());
        offer.setPositionDescription(data.getPosition_description());
        offer.setVesselFlag(data.getVessel_flag());
        offer.setLanguage(data.getLanguage());
        offer.setVesselName(data.getVessel_name());
        offer.setVesselTypeId(data.getVessel_type_id());
        offer.setCompanyName(data.getCompany_name());
        offer.setContactEmail(data.getContact_email());
        offer.setContactPerson(data.getContact_person());
        offer.setContactPhone(data.getContact_phone());
        // The contract length is stored in the contactTime column.
        offer.setContactTime(data.getLenght_of_contract());
        offer.setGrossTonnage(data.getGross_tonnage());
        offer.setOwnerNationality(data.getOwner_nationality());
        offer.setSalary(data.getSalary());
        offer.setRequirements(data.getRequirements());
        // The three date strings all go through the same parser, so each must follow the format
        // that DateHelper.parseIsoDate accepts.
        offer.setStartDate(DateHelper.parseIsoDate(data.getStart_date()));
        offer.setPublicationStartDate(DateHelper.parseIsoDate(data.getPublication_start_date()));
        offer.setPublicationEndDate(DateHelper.parseIsoDate(data.getPublication_end_date()));
        offer.setDepartmentId(data.getDepartment_id());
        // Every converted offer starts with status 0 and is neither banned nor rejected, whatever
        // data holds, since JobOffer has no fields for these.
        offer.setStatus(0);
        offer.setIsBanned(false);
        offer.setIsRejected(false);
        // Passes on the list reference held by data, which is null if candidate countries were
        // never set.
        offer.setCandidateCountriesList(data.getCandidate_countries());
        return offer;
    }
}
