/*
 * Base holder for one long object id, set in the constructor and only read afterwards.
 */
package pl.velrolor.seamansbook.model.messages;

public class Message {

    private long mObjectId;

    public Message(long objectId) {
        mObjectId = objectId;
    }

    public long getObjectId() {
        return mObjectId;
    }
}
