/*
 * Turns one element of a messages response into a DBMessages row. Gson parses it into a
 * MessagesDto, hidden messages are dropped, and DtoMapper converts the rest.
 */
package pl.velrolor.seamansbook.api.data.messages;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import pl.velrolor.seamansbook.api.base.BaseDataArrayDeserializer;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.model.api.data.messages.MessagesDto;
import pl.velrolor.seamansbook.utils.DtoMapper;

public class MessagesDeserializer extends BaseDataArrayDeserializer<DBMessages> {
    @Override
    public DBMessages map(JsonElement dataJson) {
        MessagesDto messagesDto = new Gson().fromJson(dataJson, new TypeToken<MessagesDto>(){}.getType());
        // Messages whose backend status is HIDDEN yield null instead of a row.
        if (messagesDto.getStatus() == MessagesResolver.MessageBackendStatus.HIDDEN) return null;
        // Only status 2 is filtered, so UNREAD (0), READ (1) and any other status value all reach
        // DtoMapper.
        return DtoMapper.toDbMessages(messagesDto);
    }
}
