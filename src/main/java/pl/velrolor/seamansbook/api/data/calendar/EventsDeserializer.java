/*
 * Supplies the map step of BaseDataArrayDeserializer for calendar data: one JSON element is parsed
 * as an EventDto with a new Gson and converted to an Event by DtoMapper.
 */
package pl.velrolor.seamansbook.api.data.calendar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import pl.velrolor.seamansbook.api.base.BaseDataArrayDeserializer;
import pl.velrolor.seamansbook.model.api.data.calendar.Event;
import pl.velrolor.seamansbook.model.api.data.calendar.EventDto;
import pl.velrolor.seamansbook.utils.DtoMapper;

public class EventsDeserializer extends BaseDataArrayDeserializer<Event> {

	@Override
	public Event map(JsonElement data) {
		EventDto calendarEventDto = new Gson().fromJson(data, new TypeToken<EventDto>() {
		}.getType());

		return DtoMapper.toEvent(calendarEventDto);
	}
}
