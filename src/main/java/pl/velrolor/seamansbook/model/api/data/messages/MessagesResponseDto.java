package pl.velrolor.seamansbook.model.api.data.messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.model.api.BaseDto;

/**
 * Response whose "data" list is read into DBMessages rows, next to the BaseDto status fields.
 */
public class MessagesResponseDto extends BaseDto {

    @SerializedName("data")
    private List<DBMessages> messagesList;

    public List<DBMessages> getMessagesList() {
        return messagesList;
    }

    public void setMessagesList(List<DBMessages> messagesList) {
        this.messagesList = messagesList;
    }
}
