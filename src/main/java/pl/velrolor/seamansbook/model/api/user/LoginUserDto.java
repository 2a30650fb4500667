/*
 * Carries the values of a login request, all as strings: email, password, a GCM token with its
 * type, and an app token.
 */
package pl.velrolor.seamansbook.model.api.user;

public class LoginUserDto {
    private String email;
    private String password;
    private String gcmToken;
    private String gcmTokenType;
    private String appToken;

    /**
     * Leaves every field null, so the values can be filled in through the setters one at a time.
     */
    public LoginUserDto() {
    }

    /**
     * Stores the five arguments in the given order without any checks; because all five are
     * Strings, swapping two of them still compiles and goes unnoticed.
     */
    public LoginUserDto(String email, String password, String gcmToken, String gcmTokenType, String appToken) {
        this.email = email;
        this.password = password;
        this.gcmToken = gcmToken;
        this.gcmTokenType = gcmTokenType;
        this.appToken = appToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGcmToken() {
        return gcmToken;
    }

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public String getGcmTokenType() {
        return gcmTokenType;
    }

    public void setGcmTokenType(String gcmTokenType) {
        this.gcmTokenType = gcmTokenType;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }
}
