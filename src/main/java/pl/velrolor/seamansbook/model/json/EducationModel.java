package pl.velrolor.seamansbook.model.json;

/**
 * Education entry of a CV. The snake_case field names are the JSON keys.
 */
public class EducationModel {
    private String school_name;
    private String start_date;
    private String end_date;

    /**
     * The dates arrive already formatted and are sent as given.
     */
    public EducationModel(String school_name, String start_date, String end_date) {
        this.school_name = school_name;
        this.start_date = start_date;
        this.end_date = end_date;
    }
}
