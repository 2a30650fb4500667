package pl.velrolor.seamansbook.model.api.data.details;

/**
 * A document as the server keeps it: the app's id, the server's date string and the backend type
 * code (see DetailsTypeResolver).
 */
public class DetailsDto {
    /**
     * Boxed, so a row that arrives without an app id stays null instead of becoming 0.
     */
    private Long appId;
    private String name;
    private String expiredDate;
    private int type;

    public Long getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public int getType() {
        return type;
    }
}
