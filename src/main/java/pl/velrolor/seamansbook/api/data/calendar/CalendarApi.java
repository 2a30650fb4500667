/*
 * Uploads and downloads calendar events over the user data API under the events category. Saving
 * turns each EventDto into a JSON object, gathers them into one array and posts it as the data
 * parameter. Fetching runs a GET whose reply is parsed with EventsDeserializer, the same
 * deserializer BulkDownloader registers for EventsResponseDto.
 */
package pl.velrolor.seamansbook.api.data.calendar;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.api.data.DataConstants;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.model.api.data.calendar.EventDto;
import pl.velrolor.seamansbook.model.api.data.calendar.EventsResponseDto;

public class CalendarApi {
	public static final String TAG = CalendarApi.class.getSimpleName();
	private Context context;

	public CalendarApi(Context context) {
		this.context = context;
	}

	public Request<DataResponseArrayDto> saveCalendarData(List<EventDto> calendarEvents, ApiCallback<DataResponseArrayDto> callback) {
		Gson gson = new Gson();
		Type type = new TypeToken<EventDto>() {
		}.getType();

		// An empty list still sends a request, with the data parameter set to "[]".
		JsonArray data = new JsonArray();
		for (EventDto e : calendarEvents) {
			JsonObject jsonObject = gson.toJsonTree(e, type).getAsJsonObject();
			// The date property is written from getDate() after Gson has serialized the object,
			// replacing any member Gson wrote under the same name.
			jsonObject.addProperty(DataConstants.EVENT_DATE, e.getDate());
			data.add(jsonObject);
		}


		return new Request.Builder<DataResponseArrayDto>(context)
				.setMethod(Request.HttpMethod.POST)
				.setUrl("https://app.crewrecords.example/user_api/data/" + DataConstants.Category.EVENT)
				.withUserToken()
				.addParam(DataConstants.DATA, data.toString())
				.setCallback(callback)
				.build()
				.execute(DataResponseArrayDto.class);
	}

	/**
	 * Returns the Request handle; the events arrive through the callback as an EventsResponseDto.
	 */
	public Request<EventsResponseDto> getCalendarEvents(ApiCallback<EventsResponseDto> callback) {

		return new Request.Builder<EventsResponseDto>(context)
				.setMethod(Request.HttpMethod.GET)
				.setUrl("https://app.crewrecords.example/user_api/data/" + DataConstants.Category.EVENT)
				.withUserToken()
				.setCallback(callback)
				.build()
				.execute(EventsResponseDto.class, new EventsDeserializer());
	}
}
