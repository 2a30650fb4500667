package pl.velrolor.seamansbook.model.api.user;

import com.google.gson.annotations.SerializedName;

import pl.velrolor.seamansbook.model.api.BaseDto;

/**
 * Profile response; the user sits under "data" like the other responses' payloads.
 */
public class GetProfileResponseDto extends BaseDto {

    /**
     * The same "data" key as the other responses; null when no profile is sent.
     */
    @SerializedName("data")
    private User user;

    public User getUser() {
        return user;
    }
}
