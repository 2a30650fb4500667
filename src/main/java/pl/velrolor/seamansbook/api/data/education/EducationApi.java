/*
 * Uploads the user's education entries and reads them back. saveEducation serialises each
 * DBEducation with Gson, adjusts the id and both dates, and posts the array as one "data"
 * parameter. getEducationList reads the same endpoint with GET and passes EducationDeserializer,
 * which turns each returned element into a DBEducation. Both calls carry the user token and return
 * a Request that has already been executed.
 */
package pl.velrolor.seamansbook.api.data.education;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.model.api.data.education.EducationResponseDto;
import pl.velrolor.seamansbook.utils.DateHelper;

public class EducationApi {
    public static final String TAG = "EducationApi";
    /**
     * Kept only to hand to Request.Builder on each call.
     */
    private Context context;

    public EducationApi(Context context) {
        this.context = context;
    }

    public Request<DataResponseArrayDto> saveEducation(List<DBEducation> educationList, ApiCallback<DataResponseArrayDto> callback){
        Type educationType = new TypeToken<DBEducation>() {}.getType();
        JsonArray dataArray = new JsonArray();

        for (DBEducation education : educationList){
            JsonObject educationObject = new Gson().toJsonTree(education, educationType).getAsJsonObject();
            // The local id is sent as the string "appId" and "id" is dropped, so an entry with id
            // 7 goes out as "appId":"7".
            educationObject.addProperty("appId", String.valueOf(education.getId()));
            educationObject.remove("id");
            // These replace the values Gson wrote for startDate and endDate, so both dates reach
            // the backend in DateHelper's text form rather than Gson's default date form.
            educationObject.addProperty("startDate", DateHelper.formatDateTime(education.getStartDate()));
            educationObject.addProperty("endDate", DateHelper.formatDateTime(education.getEndDate()));

            dataArray.add(educationObject);
        }


        // An empty list still posts "data" as "[]".
        return new Request.Builder<DataResponseArrayDto>(context)
                .setMethod(Request.HttpMethod.POST)
                .setUrl("https://api.backend.example/user_api/data/education")
                .withUserToken()
                .addParam("data", dataArray.toString())
                .setCallback(callback)
                .build()
                .execute(DataResponseArrayDto.class);
    }

    /**
     * Only this read passes EducationDeserializer, so elements of the reply become DBEducation
     * rows through DtoMapper.
     */
    public Request<EducationResponseDto> getEducationList(ApiCallback<EducationResponseDto> callback){
        return new Request.Builder<EducationResponseDto>(context)
                .setMethod(Request.HttpMethod.GET)
                .setUrl("https://api.backend.example/user_api/data/education")
                .withUserToken()
                .setCallback(callback)
                .build()
                .execute(EducationResponseDto.class, new EducationDeserializer());
    }
}
