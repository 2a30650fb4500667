package pl.velrolor.seamansbook.model.api.user;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Unwraps the settings object from the envelope of the response; it is registered for
 * SettingsResponseDto, so it answers one.
 */
public class SettingsDeserializer implements JsonDeserializer<SettingsResponseDto> {

    @Override
    public SettingsResponseDto deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) {

        // the settings are wrapped in the response's "data" member
        SettingsResponseDto response = new SettingsResponseDto();
        response.setSettings(new Gson().fromJson(json.getAsJsonObject().get("data"), new TypeToken<SettingsDto>() {
        }.getType()));
        return response;
    }
}
