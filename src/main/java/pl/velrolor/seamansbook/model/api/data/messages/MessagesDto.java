package pl.velrolor.seamansbook.model.api.data.messages;

/**
 * A message as the server keeps it: backend type and status codes (see MessagesResolver) and the
 * server's date string.
 */
public class MessagesDto {
    private Long appId;
    /**
     * Boxed like appId, so a missing value stays null.
     */
    private Long objectId;
    private String messageText;
    /**
     * A backend code. DtoMapper converts it through MessagesResolver but passes status through
     * unchanged (0 unread, 1 read).
     */
    private int messageType;
    private String date;
    private int status;

    public Long getAppId() {
        return appId;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getMessageText() {
        return messageText;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
