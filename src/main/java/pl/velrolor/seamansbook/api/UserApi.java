/*
 * Builds a Request for each account operation against one base URL and starts it at once. Most
 * calls go through post, which turns a DTO into form fields; getUserProfile is the only GET. Calls
 * that need a logged-in user add withUserToken, which reads the stored token when the request is
 * built. Each method returns the running Request, whose result reaches the given callback on the
 * main thread.
 */
package pl.velrolor.seamansbook.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.api.data.DataConstants;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.user.GetProfileResponseDto;
import pl.velrolor.seamansbook.model.api.user.LoginResponseDto;
import pl.velrolor.seamansbook.model.api.user.LoginUserDto;
import pl.velrolor.seamansbook.model.api.user.RegisterResponseDto;
import pl.velrolor.seamansbook.model.api.user.RegisterUserDto;
import pl.velrolor.seamansbook.model.api.user.ResendActivationLinkResponseDto;
import pl.velrolor.seamansbook.model.api.user.SettingsDto;
import pl.velrolor.seamansbook.model.api.user.User;

/**
 * Account calls. Each DTO goes out as form fields named after its fields; calls after login send
 * the user token.
 */
public class UserApi {
    public static final String TAG = "UserApi";
    /**
     * Every path below is appended to this base; Request can swap its scheme and host through the
     * api.url property.
     */
    private static final String USER_API = "https://api.backend.example/user_api/";
    /**
     * Passed to every Request builder, where it is used for the network check and the stored
     * token.
     */
    private Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    /**
     * Fails with API_STATUS_LOGGED when the account has a session open elsewhere.
     */
    public Request<BaseDto> checkSessions(LoginUserDto user, ApiCallback<BaseDto> callback) {
        // Read as a plain BaseDto, so only its status and message matter.
        return post("checksessions", user, callback).build().execute(BaseDto.class);
    }

    public Request<BaseDto> login(LoginUserDto user, ApiCallback<BaseDto> callback) {
        // The callback is typed BaseDto, but Gson builds a LoginResponseDto, which is the runtime
        // class the callback receives.
        return post("login", user, callback).build().execute(LoginResponseDto.class);
    }

    public Request<BaseDto> register(RegisterUserDto user, ApiCallback<BaseDto> callback) {
        return post("register", user, callback).build().execute(RegisterResponseDto.class);
    }

    public Request<BaseDto> forgotPassword(String email, ApiCallback<BaseDto> callback) {
        // No body; the email is the only form field, and the answer is read as a
        // RegisterResponseDto.
        return post("forgotpassword", null, callback).addParam("email", email).build().execute(RegisterResponseDto.class);
    }

    public Request<BaseDto> resendActivationLink(String email, ApiCallback<BaseDto> callback) {
        return post("resendactivationlink", null, callback).addParam("email", email).build()
                .execute(ResendActivationLinkResponseDto.class);
    }

    public Request<BaseDto> unCheckFirstLoginFlag(ApiCallback<BaseDto> callback) {
        // No fields are sent; the token alone identifies the account.
        return post("firstlogin", null, callback).withUserToken().build().execute(BaseDto.class);
    }

    /**
     * A GET without parameters, so the URL gets no query string.
     */
    public Request<GetProfileResponseDto> getUserProfile(ApiCallback<GetProfileResponseDto> callback) {
        return new Request.Builder<GetProfileResponseDto>(context)
                .setMethod(Request.HttpMethod.GET)
                .setUrl(USER_API + "data/" + DataConstants.Category.USER_PROFILE)
                .withUserToken()
                .setCallback(callback)
                .build()
                .execute(GetProfileResponseDto.class);
    }

    public Request<BaseDto> saveUserSettings(SettingsDto settings, ApiCallback<BaseDto> callback) {
        // Same path pattern as the profile read, with the settings category in place of the
        // profile one.
        return post("data/" + DataConstants.Category.USER_SETTINGS, settings, callback).withUserToken().build().execute(BaseDto.class);
    }

    public Request<BaseDto> saveUserData(User user, ApiCallback<BaseDto> callback) {
        return post("data/" + DataConstants.Category.USER_PROFILE, user, callback).withUserToken().build().execute(BaseDto.class);
    }

    /**
     * A POST to the user API with each non-null field of the body as a form field.
     */
    private Request.Builder<BaseDto> post(String path, Object body, ApiCallback<BaseDto> callback) {
        Request.Builder<BaseDto> builder = new Request.Builder<BaseDto>(context)
                .setMethod(Request.HttpMethod.POST)
                .setUrl(USER_API + path)
                .setCallback(callback);
        if (body != null) {
            // Gson leaves null fields out of the tree by default, and each remaining value is sent
            // as its string form. For example, a field named email holding a b becomes the
            // parameter email, encoded later as email=a+b.
            for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(body).getAsJsonObject().entrySet()) {
                builder.addParam(field.getKey(), field.getValue().getAsString());
            }
        }
        return builder;
    }
}
