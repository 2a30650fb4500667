package pl.velrolor.seamansbook.model.api.data.messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBMessages;

/**
 * Unlike the other responses this does not extend BaseDto, so only the "data" list is read and
 * there are no status fields.
 */
public class MessagesResponseDto {

    @SerializedName("data")
    private List<DBMessages> messagesList;

    public List<DBMessages> getMessagesList() {
        return messagesList;
    }

    public void setMessagesList(List<DBMessages> messagesList) {
        this.messagesList = messagesList;
    }
}
