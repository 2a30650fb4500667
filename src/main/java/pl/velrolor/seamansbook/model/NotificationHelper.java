/*
 * Bundles a notification message with a count and an optional list of items of type T. The count
 * is stored as given and is never taken from the list, so the two can differ. With the no-argument
 * constructor the count is 0 and the message and list are null.
 */
package pl.velrolor.seamansbook.model;

import java.util.List;

public class NotificationHelper<T> {

    private int mDataSize;
    private String mNotificationMessage;

    private List<T> mDataSet;

    public NotificationHelper(){

    }

    public NotificationHelper(int dataSize, String notificationMessage){
        this.mDataSize = dataSize;
        this.mNotificationMessage = notificationMessage;
    }

    public void setDataSize(int mDataSize) {
        this.mDataSize = mDataSize;
    }

    public void setNotificationMessage(String mNotificationMessage) {
        this.mNotificationMessage = mNotificationMessage;
    }

    public int getDataSize() {
        return mDataSize;
    }

    public String getNotificationMessage() {
        return mNotificationMessage;
    }

    public List<T> getDataSet() {
        return mDataSet;
    }

    public void setDataSet(List<T> dataSet){
        this.mDataSet = dataSet;
    }
}
