/*
 * Registration response that adds to the BaseDto fields a flag for whether an email was sent and a
 * token string.
 */
package pl.velrolor.seamansbook.model.api.user;

import pl.velrolor.seamansbook.model.api.BaseDto;

public class RegisterResponseDto extends BaseDto {
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean emailSend;
    private String token;

    public boolean isEmailSend() {
        return emailSend;
    }

    public void setEmailSend(boolean emailSend) {
        this.emailSend = emailSend;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Reads status and message straight from the inherited BaseDto fields and prints them next
        // to this class's own two fields.
        return "RegisterResponseDto{" +
                "status='" + status + '\'' +
                ", emailSend=" + emailSend +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
