/*
 * Turns one element of the details response into a DBDetails row: Gson parses it into a
 * DetailsDto, and DtoMapper converts that DTO into the database entity. DetailsApi.getDetails
 * passes this class to execute.
 */
package pl.velrolor.seamansbook.api.data.details;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import pl.velrolor.seamansbook.api.base.BaseDataArrayDeserializer;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.model.api.data.details.DetailsDto;
import pl.velrolor.seamansbook.utils.DtoMapper;

public class DetailsDeserializer extends BaseDataArrayDeserializer<DBDetails> {
    @Override
    public DBDetails map(JsonElement dataJson) {
        DetailsDto detailsDto = new Gson().fromJson(dataJson, new TypeToken<DetailsDto>(){}.getType());
        return DtoMapper.toDbDetails(detailsDto);
    }
}
