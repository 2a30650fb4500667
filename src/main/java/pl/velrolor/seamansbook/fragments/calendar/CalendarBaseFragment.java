/*
 * Turns calendar form events into stored task groups, per-day calendar tasks and monthly caches. A
 * new period (onEvent) is first checked for age and for existing tasks, then applyTaskGroup
 * splits, trims or deletes overlapping groups before tasks are generated. An edited period
 * (onEventWithId) is checked for collisions against its group id, then saveTaskGroup rewrites the
 * group, trims its neighbours, recreates its day tasks and rebuilds the months it covered before
 * and after. Each completed path removes adapter row 1, clears taskFormShown, hides the keyboard
 * and calls the subclass's refreshView.
 */
package pl.velrolor.seamansbook.fragments.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;

import pl.velrolor.seamansbook.activities.DialogBaseActivity;
import pl.velrolor.seamansbook.adapters.calendar.CalendarAdapter;
import pl.velrolor.seamansbook.callbacks.date.EventCallback;
import pl.velrolor.seamansbook.dao.DBCalendarMonthlyCache;
import pl.velrolor.seamansbook.dao.DBCalendarTask;
import pl.velrolor.seamansbook.dao.DBTaskGroup;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.RecyclerFragment;
import pl.velrolor.seamansbook.utils.CalendarCacheBuilder;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public abstract class CalendarBaseFragment extends RecyclerFragment implements EventCallback
{
    public static final String TAG = "c";
    /**
     * Set to false at the end of each apply, save and delete path below.
     */
    protected boolean taskFormShown;

    @Override
    public void onEvent(final Date startDate, final Date endDate, final int type,
            final String comment) {
        // Periods starting more than three years back are rejected
        if (new DateTime(DateHelper.endOfYear(DateTime.now().minusYears(3).getYear()))
                .isBefore(startDate.getTime())) {
            // With no tasks in the range the period is applied at once; otherwise the conflict
            // dialog is shown, and the period is applied only if the dialog calls the listener,
            // whose button argument is ignored.
            if (DaoRW.getCalendarTasksPeriodically(startDate, endDate).isEmpty()) {
                applyTaskGroup(new DateTime(startDate), new DateTime(endDate), type, comment);
            } else {
                DialogBaseActivity activity = getHostActivity();
                // With no host activity no dialog appears and nothing is applied.
                if (activity != null) {
                    activity.showCalendarConflictDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            applyTaskGroup(new DateTime(startDate), new DateTime(endDate), type, comment);
                        }
                    });
                }
            }
        } else {
            // Reached when the start is on or before the end of the year three years back. For
            // example, a start anywhere in that year is refused, while one in the following year
            // passes.
            DialogBaseActivity activity = getHostActivity();
            if (activity != null) {
                activity.showMessageDialog(R.string.alert_dialog_error_title,
                        R.string.alert_dialog_too_old_error);
            }
        }
    }

    @Override
    public void onEventWithId(final Date startDate, final Date endDate, final int type, final
    String comment, final long id) {
        // The group id goes to the collision query, unlike onEvent, which checks every task in the
        // range.
        if (DaoRW.getCollidingCalendarTasks(startDate, endDate, id).isEmpty()) {
            saveTaskGroup(startDate, endDate, id, type, comment);
        } else {
            // The activity comes from the parent fragment here, not from getHostActivity, so this
            // path needs a parent fragment.
            DialogBaseActivity activity = (DialogBaseActivity) getParentFragment()
                    .getActivity();
            if (activity != null) {
                activity.showCalendarConflictDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveTaskGroup(startDate, endDate, id, type, comment);
                    }
                });
            }
        }
    }

    @Override
    public void onDeleteTaskGroup(long id) {
        // The group is read before it is deleted so its dates are still available for the cache
        // rebuild.
        DBTaskGroup taskGroup = DaoRW.getTaskGroup(id);
        final Date startDate = taskGroup.getStartDate();
        final Date endDate = taskGroup.getEndDate();
        DaoRW.getInstance().deleteTaskGroup(taskGroup);
        // The cache rebuild runs after the delete, so the rebuilt months no longer include this
        // group.
        updateMonthlyCache(new DateTime(startDate), new DateTime(endDate));
        ((CalendarAdapter) adapter).removeItem(1);
        taskFormShown = false;
        hideKeyboard();
        refreshView();
    }

    private void saveTaskGroup(final Date startDate, final Date endDate, final long id,
            final int type, final String comment) {
        DateTime startTime = new DateTime(startDate);
        DateTime endTime = new DateTime(endDate);
        // Deletes, by key, every group the DAO returns for the new range before the edited group
        // is written.
        for (final DBTaskGroup group : DaoRW.getInstance()
                .getTaskGroups(startDate, endDate)) {
            DaoRW.getInstance().deleteEntity(new DaoRW.DeleteQueryBuilder() {
                @Override
                public void deleteEntity(DaoSession daoSession) {
                    daoSession.getDBTaskGroupDao().deleteByKey(group.getId());
                }
            });
        }
        DBTaskGroup group = DaoRW.getTaskGroup(id);
        // When no group has this id, a new one is created with that id; its old dates are then
        // null, so only the new range's months are rebuilt.
        if (group == null) {
            group = new DBTaskGroup();
            group.setId(id);
        }
        // The old dates are kept before they are overwritten so that the months the group used to
        // cover are rebuilt at the end.
        final Date oldStartDate = group.getStartDate(), oldEndDate = group.getEndDate();
        group.setStartDate(startDate);
        group.setEndDate(endDate);
        group.setGroupType(type);
        group.setComment(comment);
        DaoRW.getInstance().writeTaskGroup(group);
        DaoRW.getInstance().deleteCalendarTasks(id, startDate, endDate);
        // A neighbour overlapping the start gets its end moved to one second before the new start,
        // and one overlapping the end gets its start moved to one second after the new end, so the
        // ranges touch but do not overlap.
        final DBTaskGroup startDateCollision = DaoRW.getTaskGroupCollidingWithStartDate
                (startDate, endDate);
        final DBTaskGroup endDateCollision = DaoRW.getTaskGroupCollidingWithEndDate(startDate,
                endDate);
        if (startDateCollision != null) {
            startDateCollision.setEndDate(DateHelper.previousSecond(startTime));
            DaoRW.getInstance().writeTaskGroup(startDateCollision);
        }
        if (endDateCollision != null) {
            endDateCollision.setStartDate(DateHelper.nextSecond(endTime));
            DaoRW.getInstance().writeTaskGroup(endDateCollision);
        }
        // Tasks are created with the group's id after the neighbours are trimmed; refresh then
        // reloads the group entity from the database.
        createCalendarTasks(startTime, endTime, type, group.getId());
        group.refresh();
        updateMonthlyCache(startTime, endTime);
        // Both ranges are rebuilt because an edit can move a group into other months.
        if (oldStartDate != null) {
            updateMonthlyCache(new DateTime(oldStartDate), new DateTime(oldEndDate));
        }
        ((CalendarAdapter) adapter).removeItem(1);
        taskFormShown = false;
        hideKeyboard();
        refreshView();
    }

    private void applyTaskGroup(DateTime startDate, DateTime endDate, int groupType, String comment) {
        final CalendarAdapter adapterData = (CalendarAdapter) adapter;
        // Collisions are resolved first so the generated tasks land in a range no other group
        // overlaps.
        resolveCollisions(startDate, endDate);
        CalendarCacheBuilder.generateTasks(startDate, endDate, groupType, comment);
        adapterData.removeItem(1);
        taskFormShown = false;
        hideKeyboard();
        refreshView();
    }

    /**
     * Rebuilds one cache entry per calendar month from the start month to the end month, both
     * included, and writes them all in one call. Example: November to February of the next year
     * gives yearDelta 1 and months_between 3; the first year covers months 11 and 12, leaving 1,
     * and the next year covers 1 up to 1 + 1 = 2.
     */
    private void updateMonthlyCache(DateTime startDate, DateTime endDate) {
        List<DBCalendarMonthlyCache> monthlyCaches = new ArrayList<>();
        int yearDelta = endDate.getYear() - startDate.getYear();
        // Calendar months after the start month; a range inside one month rebuilds that month.
        int months_between = yearDelta * 12 + endDate.getMonthOfYear() - startDate.getMonthOfYear();
        int startMonth = startDate.getMonthOfYear();
        int lastYear = startDate.getYear() + yearDelta;
        for (int year = startDate.getYear(); year <= lastYear; ++year) {
            // This stops at 12, which is December, or months_between past the start month.
            // Example: start in March with two months between gives March to May.
            int limit = Math.min(DateTimeConstants.DECEMBER, startMonth + months_between);
            for (int m = startMonth; m <= limit; ++m) {
                // Inside one year the loop runs only once, so both branches pass the same year.
                if (yearDelta >= 1) {
                    monthlyCaches.add(CalendarCacheBuilder.buildMonthlyCache(m, year));
                } else {
                    monthlyCaches.add(CalendarCacheBuilder.buildMonthlyCache(m,
                            startDate.getYear()));
                }
                months_between--;
            }
            // Every year after the first starts from January.
            startMonth = DateTimeConstants.JANUARY;
        }
        DaoRW.getInstance().writeCalendarMonthlyCache(monthlyCaches);
    }

    /**
     * Makes one task for every calendar day in the range, both ends included, reusing any task
     * already stored for that day and overwriting its type and group. Example: day D at midnight
     * to D+2 at 23:59:59 is 2 whole days, so the loop runs for day 0, 1 and 2 and makes three
     * tasks.
     */
    private void createCalendarTasks(DateTime startDate, DateTime endDate, int groupType, long
            taskGroupId) {
        List<DBCalendarTask> taskList = new ArrayList<>();
        Days daysBetween = Days.daysBetween(startDate, endDate);
        for (int day = 0; day <= daysBetween.getDays(); ++day) {
            DBCalendarTask task = (DBCalendarTask) DaoRW.getSingleCalendarTask(startDate.plusDays(day).toDate());
            if (task == null) {
                task = new DBCalendarTask();
                task.setStartDate(startDate.plusDays(day).toDate());
            }
            task.setType(groupType);
            task.setTaskGroupId(taskGroupId);
            taskList.add(task);
        }
        // The list is empty only when the end is before the start.
        if (!taskList.isEmpty()) {
            DaoRW.getInstance().writeCalendarTasks(taskList);
        }
        DaoRW.getInstance().deleteTasks(startDate.toDate(), endDate.toDate(), taskGroupId);
    }

    /**
     * Order matters: a group that surrounds the range is split first, then groups inside the range
     * are deleted, then groups overlapping only one edge are trimmed. A trimmed group spanning
     * less than one whole day is deleted instead; for example, one running from midnight to
     * 23:59:59 of the same day gives 0 days.
     */
    private void resolveCollisions(DateTime startDate, DateTime endDate) {
        splitSurroundingTaskGroup(startDate, endDate);
        DaoRW.getInstance().deleteTaskGroupInTime(startDate.toDate(), endDate.toDate());
        final DBTaskGroup startDateCollision = DaoRW.getTaskGroupCollidingWithStartDate
                (startDate.toDate(), endDate.toDate());
        final DBTaskGroup endDateCollision = DaoRW.getTaskGroupCollidingWithEndDate(startDate
                .toDate(), endDate.toDate());
        if (startDateCollision != null) {
            DateTime startTime = new DateTime(startDateCollision.getStartDate());
            DateTime endTime = new DateTime(startDateCollision.getEndDate());
            Days daysBetween = Days.daysBetween(startTime, endTime);
            if (daysBetween.getDays() <= 0) {
                startDateCollision.delete();
            } else {
                startDateCollision.setEndDate(DateHelper.previousSecond(startDate));
                DaoRW.getInstance().writeTaskGroup(startDateCollision);
            }
        }
        if (endDateCollision != null) {
            DateTime startTime = new DateTime(endDateCollision.getStartDate());
            DateTime endTime = new DateTime(endDateCollision.getEndDate());
            Days daysBetween = Days.daysBetween(startTime, endTime);
            if (daysBetween.getDays() <= 0) {
                endDateCollision.delete();
            } else {
                endDateCollision.setStartDate(DateHelper.nextSecond(endDate));
                DaoRW.getInstance().writeTaskGroup(endDateCollision);
            }
        }
    }

    /**
     * Replaces a group that encloses the new range with a part before it and a part after it,
     * copying the comment and type. A group spanning less than one whole day is deleted outright.
     */
    private void splitSurroundingTaskGroup(DateTime startDate, DateTime endDate) {
        DBTaskGroup colliding = (DBTaskGroup) DaoRW.getSurroundingTaskGroup(startDate.toDate(), endDate
                .toDate());
        if (colliding != null) {
            DateTime start = new DateTime(colliding.getStartDate());
            DateTime end = new DateTime(colliding.getEndDate());
            Days daysBetween = Days.daysBetween(start, end);
            if (daysBetween.getDays() == 0) {
                colliding.delete();
            } else {
                // The task list is read from the old group before the new groups are written.
                List<DBCalendarTask> tasks = colliding.getDBCalendarTaskList();
                DBTaskGroup groupBefore = null;
                DBTaskGroup groupAfter = null;
                if (colliding.getStartDate().getTime() < startDate.getMillis()) {
                    groupBefore = new DBTaskGroup();
                    groupBefore.setComment(colliding.getComment());
                    groupBefore.setStartDate(colliding.getStartDate());
                    groupBefore.setEndDate(DateHelper.previousSecond(startDate));
                    groupBefore.setGroupType(colliding.getGroupType());
                    // The new group is written before the task loop so its id is available when
                    // tasks are reassigned to it.
                    DaoRW.getInstance().writeTaskGroup(groupBefore);
                }
                if (colliding.getEndDate().getTime() > endDate.getMillis()) {
                    groupAfter = new DBTaskGroup();
                    groupAfter.setComment(colliding.getComment());
                    groupAfter.setStartDate(DateHelper.nextSecond(endDate));
                    groupAfter.setEndDate(colliding.getEndDate());
                    groupAfter.setGroupType(colliding.getGroupType());
                    DaoRW.getInstance().writeTaskGroup(groupAfter);
                }
                // Each task is moved to the part that holds its start date; a task inside the new
                // range keeps the old group id.
                for (DBCalendarTask task : tasks) {
                    if (task.getStartDate().getTime() < startDate.getMillis() && groupBefore != null) {
                        task.setTaskGroupId(groupBefore.getId());
                    } else if (task.getStartDate().getTime() > endDate.getMillis()
                            && groupAfter != null) {
                        task.setTaskGroupId(groupAfter.getId());
                    }
                }
                DaoRW.getInstance().writeCalendarTasks(tasks);
                // Delete the old group
                colliding.delete();
            }
        }
    }

    protected void hideKeyboard() {
        // Needs a parent fragment; without a focused view the keyboard is left as it is.
        Activity activity = getParentFragment().getActivity();
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * May return null, in which case callers show no dialog.
     */
    protected abstract DialogBaseActivity getHostActivity();

    /**
     * Called last in each apply, save and delete path, after the data has been written.
     */
    protected abstract void refreshView();
}
