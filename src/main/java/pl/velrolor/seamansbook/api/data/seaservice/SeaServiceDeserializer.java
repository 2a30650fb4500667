package pl.velrolor.seamansbook.api.data.seaservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import pl.velrolor.seamansbook.api.base.BaseDataArrayDeserializer;
import pl.velrolor.seamansbook.api.data.DataConstants;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.utils.DateHelper;

/**
 * Turns one element of the response data array, as SeaServiceApi uploads it, back into a
 * DBSeaServices row: the id from "appId", the dates from DateHelper strings.
 */
public class SeaServiceDeserializer extends BaseDataArrayDeserializer<DBSeaServices> {
    @Override
    public DBSeaServices map(JsonElement dataJson) {
        JsonObject json = dataJson.getAsJsonObject();
        // The dates are taken out before Gson maps the object, so Gson never reads the DateHelper
        // strings as Date fields.
        Date signOn = parseDate(json.remove("signOn"));
        Date signOff = parseDate(json.remove("signOff"));
        DBSeaServices service = new Gson().fromJson(json, DBSeaServices.class);
        // Throws if "appId" is missing or null, as the local id comes only from it.
        service.setId(json.get(DataConstants.APP_ID).getAsLong());
        service.setSignOn(signOn);
        service.setSignOff(signOff);
        return service;
    }

    private static Date parseDate(JsonElement date) {
        // A missing or JSON null date stays null.
        return date == null || date.isJsonNull() ? null : DateHelper.parseIsoDate(date.getAsString());
    }
}
