/*
 * Message subtype that adds an integer message type to the inherited object id.
 */
package pl.velrolor.seamansbook.model.messages;

public class ExpiredMessage extends Message {

    private int mMessageType;

    public ExpiredMessage(long objectId, int messageType) {
        super(objectId);
        mMessageType = messageType;
    }

    public int getMessageType() {
        return mMessageType;
    }
}
