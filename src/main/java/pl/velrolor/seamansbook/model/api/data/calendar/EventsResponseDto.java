package pl.velrolor.seamansbook.model.api.data.calendar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.model.api.BaseDto;

/**
 * Response whose "data" array becomes Event objects through EventsDeserializer.
 */
public class EventsResponseDto extends BaseDto {

    /**
     * Read from the key "data", which all responses share; the field's own name is never used.
     */
    @SerializedName("data")
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
