package pl.velrolor.seamansbook.api.data.seaservice;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.api.data.DataConstants;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.utils.DateHelper;

/**
 * Client for syncing sea services with the backend; the user token is sent with each request.
 */
public class SeaServiceApi {
    public static final String TAG = "SeaServiceApi";
    private Context context;

    public SeaServiceApi(Context context) {
        this.context = context;
    }

    /**
     * Sends every entry in one POST as a JSON array in "data", as the other categories do: the local
     * id as the string "appId" instead of "id", the dates as DateHelper strings.
     */
    public Request<DataResponseArrayDto> saveSeaServices(List<DBSeaServices> seaServices, ApiCallback<DataResponseArrayDto> callback) {
        JsonArray dataArray = new JsonArray();
        for (DBSeaServices service : seaServices) {
            // Gson writes the entity's fields as they are; the lines below swap the numeric id for
            // a string appId and replace both dates with DateHelper strings, which
            // SeaServiceDeserializer reads back.
            JsonObject serviceObject = new Gson().toJsonTree(service, DBSeaServices.class).getAsJsonObject();
            serviceObject.addProperty(DataConstants.APP_ID, String.valueOf(service.getId()));
            // Without this the entry would carry both "id" and "appId".
            serviceObject.remove("id");
            serviceObject.addProperty("signOn", DateHelper.formatDateTime(service.getSignOn()));
            serviceObject.addProperty("signOff", DateHelper.formatDateTime(service.getSignOff()));
            dataArray.add(serviceObject);
        }

        // An empty list still sends a request, with "data" set to "[]".
        return new Request.Builder<DataResponseArrayDto>(context)
                .setMethod(Request.HttpMethod.POST)
                .setUrl("https://api.backend.example/user_api/data/" + DataConstants.Category.SEA_SERVICE)
                .withUserToken()
                .addParam(DataConstants.DATA, dataArray.toString())
                .setCallback(callback)
                .build()
                .execute(DataResponseArrayDto.class);
    }
}
