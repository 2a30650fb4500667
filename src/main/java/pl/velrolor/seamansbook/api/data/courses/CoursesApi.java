/*
 * Uploads and downloads regular and GMDSS courses over the user data API, under the courses and
 * coursesgmdss categories. Each save serializes the local database entities with Gson, rewrites a
 * few properties into the server's form, and posts the whole list as one JSON array in the data
 * parameter. Each fetch is a GET parsed by the matching deserializer, the same pair BulkDownloader
 * registers for the bulk reply.
 */
package pl.velrolor.seamansbook.api.data.courses;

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
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.model.api.data.courses.CoursesGmdssResponseDto;
import pl.velrolor.seamansbook.model.api.data.courses.CoursesResponseDto;
import pl.velrolor.seamansbook.utils.DateHelper;

public class CoursesApi {
	public static final String TAG = CoursesApi.class.getSimpleName();
	private Context context;

	public CoursesApi(Context context) {
		this.context = context;
	}

	public Request<DataResponseArrayDto> saveCourses(List<DBCourse> dbCourseList, ApiCallback<DataResponseArrayDto> callback) {
		Type type = new TypeToken<DBCourse>() {
		}.getType();

		JsonArray coursesArray = new JsonArray();
		for (DBCourse course : dbCourseList) {
			JsonObject jsonObject = new Gson().toJsonTree(course, type).getAsJsonObject();
			// The local id is sent as the string appId and the id property is removed, so course 7
			// goes out as "appId":"7" with no "id".
			jsonObject.addProperty(DataConstants.APP_ID, String.valueOf(course.getId()));
			jsonObject.remove("id");
			// Both dates are rewritten with DateHelper.formatDateTime after Gson's pass, replacing
			// whatever Gson wrote under those names.
			jsonObject.addProperty(DataConstants.PROPERTY_COURSE_EXPIRED_DATE, DateHelper.formatDateTime(course.getExpiredDate()));
			jsonObject.addProperty("courseIssuedDate", DateHelper.formatDateTime(course.getCourseIssuedDate()));
			// messageLevel is always sent as 0, overriding any value Gson wrote for it.
			jsonObject.addProperty("messageLevel", 0);
			coursesArray.add(jsonObject);
		}

		// An empty list still posts, with the data parameter set to "[]".
		return new Request.Builder<DataResponseArrayDto>(context)
				.setMethod(Request.HttpMethod.POST)
				.setUrl("https://app.crewrecords.example/user_api/data/" + DataConstants.Category.COURSES)
				.withUserToken()
				.addParam(DataConstants.DATA, coursesArray.toString())
				.setCallback(callback)
				.build()
				.execute(DataResponseArrayDto.class);
	}

	/**
	 * The reply is parsed by CoursesDeserializer, which turns each element into a DBCourse.
	 */
	public Request<CoursesResponseDto> getCoursesList(ApiCallback<CoursesResponseDto> callback) {
		return new Request.Builder<CoursesResponseDto>(context)
				.setMethod(Request.HttpMethod.GET)
				.setUrl("https://app.crewrecords.example/user_api/data/" + DataConstants.Category.COURSES)
				.withUserToken()
				.setCallback(callback)
				.build()
				.execute(CoursesResponseDto.class, new CoursesDeserializer());
	}

	public Request<DataResponseArrayDto> saveCoursesGmdss(List<DBCourseGmdss> dbCoursesGmdssList, ApiCallback<DataResponseArrayDto> callback) {
		Type type = new TypeToken<DBCourseGmdss>() {
		}.getType();

		JsonArray coursesGmdssArray = new JsonArray();
		for (DBCourseGmdss courseGmdss : dbCoursesGmdssList) {
			JsonObject jsonObject = new Gson().toJsonTree(courseGmdss, type).getAsJsonObject();
			jsonObject.addProperty(DataConstants.APP_ID, String.valueOf(courseGmdss.getId()));
			jsonObject.remove("id");
			// GMDSS courses carry only an expiry date, written under the literal name expiredDate
			// rather than PROPERTY_COURSE_EXPIRED_DATE.
			jsonObject.addProperty("expiredDate", DateHelper.formatDateTime(courseGmdss.getExpiredDate()));
			coursesGmdssArray.add(jsonObject);
		}

		return new Request.Builder<DataResponseArrayDto>(context)
				.setMethod(Request.HttpMethod.POST)
				.setUrl("https://app.crewrecords.example/user_api/data/" + DataConstants.Category.COURSE_GMDSS)
				.withUserToken()
				.addParam(DataConstants.DATA, coursesGmdssArray.toString())
				.setCallback(callback)
				.build()
				.execute(DataResponseArrayDto.class);
	}

	public Request<CoursesGmdssResponseDto> getCoursesGmdssList(ApiCallback<CoursesGmdssResponseDto> callback) {
		return new Request.Builder<CoursesGmdssResponseDto>(context)
				.setMethod(Request.HttpMethod.GET)
				.setUrl("https://app.crewrecords.example/user_api/data/" + DataConstants.Category.COURSE_GMDSS)
				.withUserToken()
				.setCallback(callback)
				.build()
				.execute(CoursesGmdssResponseDto.class, new CourseGmdssDeserializer());
	}
}
