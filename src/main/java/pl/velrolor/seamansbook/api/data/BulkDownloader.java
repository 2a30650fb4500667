/*
 * Fetches every data category in a single authenticated GET to the bulk endpoint and parses the
 * reply into a BulkDto. Each section type in the reply is paired with the same deserializer that
 * the per-category APIs, such as CoursesApi and CalendarApi, pass for their own GET calls. This
 * way a section is read the same way whether it arrives alone or inside the bulk reply. The caller
 * gets the Request back and receives the parsed result through the callback.
 */
package pl.velrolor.seamansbook.api.data;

import android.content.Context;

import com.google.gson.JsonDeserializer;

import java.util.HashMap;
import java.util.Map;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.api.data.calendar.EventsDeserializer;
import pl.velrolor.seamansbook.api.data.courses.CourseGmdssDeserializer;
import pl.velrolor.seamansbook.api.data.courses.CoursesDeserializer;
import pl.velrolor.seamansbook.api.data.details.DetailsDeserializer;
import pl.velrolor.seamansbook.api.data.education.EducationDeserializer;
import pl.velrolor.seamansbook.api.data.messages.MessagesDeserializer;
import pl.velrolor.seamansbook.api.data.seaservice.SeaServiceDeserializer;
import pl.velrolor.seamansbook.model.api.data.BulkDto;
import pl.velrolor.seamansbook.model.api.data.calendar.EventsResponseDto;
import pl.velrolor.seamansbook.model.api.data.courses.CoursesGmdssResponseDto;
import pl.velrolor.seamansbook.model.api.data.courses.CoursesResponseDto;
import pl.velrolor.seamansbook.model.api.data.details.DetailsResponseDto;
import pl.velrolor.seamansbook.model.api.data.education.EducationResponseDto;
import pl.velrolor.seamansbook.model.api.data.messages.MessagesResponseDto;
import pl.velrolor.seamansbook.model.api.data.seaservice.SeaServiceResponseDto;
import pl.velrolor.seamansbook.model.api.user.SettingsDeserializer;
import pl.velrolor.seamansbook.model.api.user.SettingsResponseDto;

public class BulkDownloader {
	public static final String TAG = BulkDownloader.class.getSimpleName();
	public static final String BULK_ENDPOINT = "all";
	private Context context;

	public BulkDownloader(Context context) {
		this.context = context;
	}

	public Request<BulkDto> getAll(ApiCallback<BulkDto> callback) {
		// Keys are response DTO classes and values are the deserializer for that class. The map is
		// rebuilt on every call, and since a HashMap keeps one value per key, putting the same
		// class twice would keep only the last deserializer.
		Map<Class, JsonDeserializer> deserializersMap = new HashMap<>();

		deserializersMap.put(CoursesResponseDto.class, new CoursesDeserializer());
		deserializersMap.put(CoursesGmdssResponseDto.class, new CourseGmdssDeserializer());
		deserializersMap.put(DetailsResponseDto.class, new DetailsDeserializer());
		deserializersMap.put(EducationResponseDto.class, new EducationDeserializer());
		deserializersMap.put(SeaServiceResponseDto.class, new SeaServiceDeserializer());
		deserializersMap.put(EventsResponseDto.class, new EventsDeserializer());
		deserializersMap.put(MessagesResponseDto.class, new MessagesDeserializer());
		deserializersMap.put(SettingsResponseDto.class, new SettingsDeserializer());

		// The request is built and executed in one chain, and the returned Request is the caller's
		// handle to that call while the BulkDto arrives through the callback.
		return new Request.Builder<BulkDto>(context)
				.setMethod(Request.HttpMethod.GET)
				.setUrl("https://app.crewrecords.example/user_api/data/" + BulkDownloader.BULK_ENDPOINT)
				.withUserToken()
				.setCallback(callback)
				.build()
				.execute(BulkDto.class, deserializersMap);
	}
}
