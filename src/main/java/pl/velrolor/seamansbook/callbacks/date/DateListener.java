package pl.velrolor.seamansbook.callbacks.date;

import java.util.Date;

import pl.velrolor.seamansbook.callbacks.IntSelectionListener;

/**
 * Calendar screen events: a day tapped, a history row to edit (adapter position), a group to delete.
 */
public interface DateListener extends IntSelectionListener {
    void onDate(Date date);

    /**
     * Edit takes an adapter position, delete takes a group id; the two are not interchangeable.
     */
    void onEditTaskGroup(int position);

    void onDeleteTaskGroup(long groupId);
}
