/*
 * Message subtype that pairs the inherited object id with a position id, both set at construction.
 */
package pl.velrolor.seamansbook.model.messages;

public class JobOfferPushMessage extends Message {

    private long mPositionId;

    public JobOfferPushMessage(long objectId, long positionId) {
        super(objectId);
        mPositionId = positionId;
    }

    public long getPositionId() {
        return mPositionId;
    }
}
