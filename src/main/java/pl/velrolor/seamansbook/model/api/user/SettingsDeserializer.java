package pl.velrolor.seamansbook.model.api.user;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Unwraps the settings object from the envelope of the response.
 */
public class SettingsDeserializer implements JsonDeserializer<SettingsDto> {

    @Override
    public SettingsDto deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) {

        // the settings are wrapped in the response's "data" member
        return new Gson().fromJson(json.getAsJsonObject().b("data").b(), new TypeToken<SettingsDto>() {
        }.getType());
    }
}
