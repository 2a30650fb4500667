/*
 * Uploads the user's messages. Each DBMessages is serialised with Gson and its id, date and type
 * are adjusted for the backend. The array is then posted as one "data" parameter with the user
 * token. MessagesResolver supplies the type mapping.
 */
package pl.velrolor.seamansbook.api.data.messages;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.utils.DateHelper;

public class MessagesApi {
    public static final String TAG = "MessagesApi";
    private Context context;

    public MessagesApi(Context context) {
        this.context = context;
    }

    public Request<DataResponseArrayDto> saveMessages(List<DBMessages> messagesList, ApiCallback<DataResponseArrayDto> callback){
        // One Gson instance and one Type are reused for every element of the list.
        Gson gson = new Gson();
        Type messageType = new TypeToken<DBMessages>() {}.getType();

        JsonArray dataArray = new JsonArray();

        for (DBMessages messages : messagesList){
            JsonObject message = gson.toJsonTree(messages, messageType).getAsJsonObject();
            // The local id is sent as the string "appId" and "id" is removed, so id 5 goes out as
            // "appId":"5".
            message.addProperty("appId", String.valueOf(messages.getId()));
            message.remove("id");
            // This replaces Gson's own value for "date" with DateHelper's text form.
            message.addProperty("date", DateHelper.formatDateTime(messages.getDate()));
            // The app type is converted to the backend id, so 10 becomes JOBOFFER (3). Any app
            // type not listed in toBackendType goes out as MC (7).
            message.addProperty("messageType", MessagesResolver.toBackendType(messages.getMessageType()));

            dataArray.add(message);
        }

        return new Request.Builder<DataResponseArrayDto>(context)
                .setMethod(Request.HttpMethod.POST)
                .setUrl("https://api.backend.example/user_api/data/message")
                .withUserToken()
                .addParam("data", dataArray.toString())
                .setCallback(callback)
                .build()
                .execute(DataResponseArrayDto.class);
    }
}
