package pl.velrolor.seamansbook.model.api.user;

/**
 * The user's profile as the server keeps it: sent by saveUserData, read back by getUserProfile and
 * as "profile" of the bulk download.
 */
public class User {
    /**
     * The field names are the server's keys, both for the upload and for the download.
     */
    private String username;
    private String cvEmail;
    private String position;
    private String phoneNumber;
    /**
     * A dictionary id of the country; 0 when the server sends none.
     */
    private int countryId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCvEmail() {
        return cvEmail;
    }

    public void setCvEmail(String cvEmail) {
        this.cvEmail = cvEmail;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
