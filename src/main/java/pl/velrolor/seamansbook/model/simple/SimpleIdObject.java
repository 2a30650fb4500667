/*
 * Immutable pair of an integer type and a long object id; both fields are final and only read
 * after construction.
 */
package pl.velrolor.seamansbook.model.simple;

public class SimpleIdObject {

    private final int mType;
    private final long mObjectId;

    public SimpleIdObject(int type, long objectId) {
        mType = type;
        mObjectId = objectId;
    }

    public int getType() {
        return mType;
    }

    public long getObjectId() {
        return mObjectId;
    }
}
