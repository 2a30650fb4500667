package pl.velrolor.seamansbook.model.api.data.education;

/**
 * An education entry as the server keeps it, with the server's date strings.
 */
public class EducationDto {
    private Long appId;
    private String schoolName;
    /**
     * Both dates are the server's text. DtoMapper parses them, and an empty one becomes null.
     */
    private String startDate;
    private String endDate;

    public Long getAppId() {
        return appId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
