/*
 * Response holding one SettingsDto taken from the "data" member; SettingsDeserializer builds it by
 * setting only this field.
 */
package pl.velrolor.seamansbook.model.api.user;

import com.google.gson.annotations.SerializedName;

import pl.velrolor.seamansbook.model.api.BaseDto;

public class SettingsResponseDto extends BaseDto {

    @SerializedName("data")
    private SettingsDto settings;

    public SettingsDto getSettings() {
        return settings;
    }

    public void setSettings(SettingsDto settings) {
        this.settings = settings;
    }
}
