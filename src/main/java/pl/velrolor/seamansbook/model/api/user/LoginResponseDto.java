package pl.velrolor.seamansbook.model.api.user;

import pl.velrolor.seamansbook.model.api.BaseDto;

/**
 * Login result: the session token, and whether the account has not finished its first login.
 */
public class LoginResponseDto extends BaseDto {
    private String token;
    /**
     * A primitive, so it reads false when the key is absent, because Gson leaves it at its
     * default.
     */
    private boolean firstLogin;

    public String getToken() {
        return token;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }
}
