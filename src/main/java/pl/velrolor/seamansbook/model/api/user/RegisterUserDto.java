/*
 * Collects a registration request through setters only; with no getters, its values leave the
 * object only when it is serialized.
 */
package pl.velrolor.seamansbook.model.api.user;

/**
 * Registration request. The field names are the keys sent to the server.
 */
public class RegisterUserDto {
    private String email;
    private String password;
    /**
     * An int, so it stays 0 when setCountryId is never called, while the String fields stay null.
     */
    private int countryId;
    private String username;
    private String phoneNumber;
    private String cvEmail;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCvEmail(String cvEmail) {
        this.cvEmail = cvEmail;
    }
}
