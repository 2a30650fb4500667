package pl.velrolor.seamansbook.callbacks.date;

import java.util.Date;

/**
 * Task form results: a new period, an edited period with its group id, or a deletion.
 */
public interface EventCallback {
    void onEvent(Date start, Date end, int type, String comment);

    /**
     * Used instead of onEvent when an existing group is edited; groupId names that group.
     */
    void onEventWithId(Date start, Date end, int type, String comment, long groupId);

    void onDeleteTaskGroup(long groupId);
}
