/*
 * Sends the user's document details to the backend and reads them back. saveDetails turns each
 * DBDetails into a JSON object with Gson and rewrites the fields the backend expects in another
 * form. It then posts the whole array as one "data" parameter. getDetails reads the same endpoint
 * with GET and passes DetailsDeserializer, which turns each returned element into a DBDetails.
 * Both calls carry the user token and return the Request on which execute has already been called.
 */
package pl.velrolor.seamansbook.api.data.details;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.model.api.data.details.DetailsResponseDto;
import pl.velrolor.seamansbook.utils.DateHelper;

public class DetailsApi {
    public static final String TAG = "DetailsApi";
    /**
     * Kept only to hand to Request.Builder on each call.
     */
    private Context context;

    public DetailsApi(Context context) {
        this.context = context;
    }


    public Request<DataResponseArrayDto> saveDetails(List<DBDetails> detailsList, ApiCallback<DataResponseArrayDto> callback){
        Type detailType = new TypeToken<DBDetails>() {}.getType();

        JsonArray dataArray = new JsonArray();

        for (DBDetails details : detailsList){
            JsonObject detail = new Gson().toJsonTree(details, detailType).getAsJsonObject();
            // The local id is sent as the string "appId" and the raw "id" key is removed, so a row
            // with id 42 goes out as "appId":"42" with no "id".
            detail.addProperty("appId", String.valueOf(details.getId()));
            detail.remove("id");
            // addProperty replaces the value Gson already wrote under these keys. As a result,
            // expiredDate is sent in DateHelper's text form and type as the backend id, so app
            // type 4 becomes 2.
            detail.addProperty("expiredDate", DateHelper.formatDateTime(details.getExpiredDate()));
            detail.addProperty("type", DetailsTypeResolver.toBackend(details.getType()));
            // messageLevel is sent as 0 whatever the row holds.
            detail.addProperty("messageLevel", 0);

            dataArray.add(detail);
        }

        // An empty list still posts "data" as "[]".
        return new Request.Builder<DataResponseArrayDto>(context)
                .setMethod(Request.HttpMethod.POST)
                .setUrl("https://api.backend.example/user_api/data/details")
                .withUserToken()
                .addParam("data", dataArray.toString())
                .setCallback(callback)
                .build()
                .execute(DataResponseArrayDto.class);
    }

    public Request<DetailsResponseDto> getDetails(ApiCallback<DetailsResponseDto> callback){
        return new Request.Builder<DetailsResponseDto>(context)
                .setMethod(Request.HttpMethod.GET)
                .setUrl("https://api.backend.example/user_api/data/details")
                .withUserToken()
                .setCallback(callback)
                .build()
                .execute(DetailsResponseDto.class, new DetailsDeserializer());
    }
}
