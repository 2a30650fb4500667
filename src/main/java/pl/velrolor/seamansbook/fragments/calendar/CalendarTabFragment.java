/*
 * Calendar page. It builds a recycler list from tasks and monthly caches in DaoRW: a month
 * calendar, a work/home progress bar, a points summary, and per-year summaries for this year and
 * the two before. Tapping a year summary expands it into its task groups. Editing a group or
 * pressing the FAB opens a task form at position 1, and the inherited taskFormShown flag ensures
 * only one form exists. buildItems holds all the computation; refreshView reruns it whenever a
 * DataChangedEvent asks for a calendar refresh while the fragment is started. The refresh menu
 * item starts a user sync, or shows an offline message.
 */
package pl.velrolor.seamansbook.fragments.calendar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.Days;

import pl.velrolor.seamansbook.activities.DialogBaseActivity;
import pl.velrolor.seamansbook.activities.ViewManagerActivity;
import pl.velrolor.seamansbook.adapters.calendar.CalendarAdapter;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.CalendarHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.ProgressHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.SummaryHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.TaskFormHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.TextViewHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.TimePeriodSummary;
import pl.velrolor.seamansbook.adapters.spacing.SpacingItemDecoration;
import pl.velrolor.seamansbook.api.base.HttpUtils;
import pl.velrolor.seamansbook.callbacks.HidesKeyboardOnBack;
import pl.velrolor.seamansbook.callbacks.ViewManagerCallback;
import pl.velrolor.seamansbook.callbacks.date.CalendarMapper;
import pl.velrolor.seamansbook.callbacks.date.DateListener;
import pl.velrolor.seamansbook.dao.DBCalendarMonthlyCache;
import pl.velrolor.seamansbook.dao.DBCalendarTask;
import pl.velrolor.seamansbook.dao.DBTaskGroup;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.model.CalendarPoints;
import pl.velrolor.seamansbook.model.CalendarSummary;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.velrolor.seamansbook.values.DataChangedEvent;
import pl.itcraft.seamansbook.R;

public class CalendarTabFragment
        extends
        CalendarBaseFragment
        implements
        DateListener,
        ViewManagerCallback,
        HidesKeyboardOnBack,
        TabFragment.TabPageListener {

    public static final String TAG2 = "a";

    /**
     * Captured once in onCreate. The progress bar's year comes from here, so it does not roll over
     * while the fragment lives.
     */
    private DateTime today;

    private DateTime monthAgo;

    private DateTime currentDate;

    private LinearLayoutManager layoutManager;

    private CalendarMapper dayTypeProvider;

    /**
     * Set true only when both the task list and the cache list are non-null and empty.
     */
    private boolean noData = false;


    public static CalendarTabFragment newInstance() {
        return new CalendarTabFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        today = new DateTime();
        monthAgo = today.minusMonths(1);
        currentDate = today;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Must exist before createAdapter, which hands it to the adapter as the day classifier.
        dayTypeProvider = new CalendarDayTypeProvider();
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(inflater.getContext());

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(10));

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Listens for DataChangedEvents only while started.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onFabClicked(ViewManagerActivity activity) {
        // taskFormShown marks that a task form already sits at position 1, so a second form is not
        // inserted.
        if (!taskFormShown && mRecyclerView != null && activity != null) {
            ((CalendarAdapter) adapter).insertItem(new TaskFormHolder.TaskData(5), 1);

            mRecyclerView.scrollToPosition(1);

            taskFormShown = true;
        }
    }


    /**
     * Rebuilds the whole list from the database on each call. The order is main calendar, progress
     * bars, summary, this year's summary, a history label, then the two previous years, for seven
     * items in total.
     */
    private List<Object> buildItems() {
        // data
        DateTime currentDate = DateTime.now();

        List<DBCalendarTask> cachedTasks = DaoRW.getCalendarTasks();

        List<DBCalendarMonthlyCache> cachedCalendars = DaoRW
                .getCalendarCache();

        List<DBCalendarMonthlyCache> yearCalendarCachedCurrent = DaoRW
                .getYearCalendarCache(currentDate.getYear());
        List<DBCalendarMonthlyCache> yearCalendarCachedPrevious = DaoRW
                .getYearCalendarCache(currentDate.getYear() - 1);
        List<DBCalendarMonthlyCache> yearCalendarCachedBeforePrevious = DaoRW
                .getYearCalendarCache(currentDate.getYear() - 2);

        noData = cachedTasks != null && cachedCalendars != null
                && cachedTasks.isEmpty() && cachedCalendars.isEmpty();

        // init view holders
        CalendarHolder.CalendarItem mainCalendar = new CalendarHolder.CalendarItem(4,
                Calendar.getInstance(TimeZone.getDefault()));

        // Null when there is no cache at all; the year loop below then uses default summaries.
        SparseArray<CalendarSummary> timePeriodSummaries = summarizeByYear(cachedCalendars);

        ProgressHolder.ProgressItem progressBars = new ProgressHolder.ProgressItem(2).setYear(today.getYear());

        CalendarPoints calendarPoints = new CalendarPoints();

        SummaryHolder.SummaryItem summary = new SummaryHolder.SummaryItem(0);

        if (yearCalendarCachedCurrent != null && !yearCalendarCachedCurrent.isEmpty()) {
            int usedDays = 0;
            for (DBCalendarMonthlyCache cm : yearCalendarCachedCurrent) {
                // Each monthly row contributes course, travel and sea points. Their sum over the
                // year is the count of days away from home.
                usedDays += cm.getCoursePoints() + cm.getTravelPoints() + cm.getSeaPoints();
            }

            int homeDays = currentDate.dayOfYear().getMaximumValue() - usedDays;

            // Work is computed as 100 minus the rounded home share, so the two always add up to
            // 100. Example: 365-day year with 73 used days gives homeDays 292, 292/365*100 = 80,
            // so home 80 and work 20.
            progressBars
                    .setWorkCount(
                            100 - Math.round((float) (homeDays) /
                                    (float) currentDate.dayOfYear().getMaximumValue() * 100.0f)
                    )
                    .setHomeCount(Math.round((float) (homeDays) /
                            (float) currentDate.dayOfYear().getMaximumValue() * 100.0f)
                    );
        }
        else {
            // No current-year cache means the bar shows the whole year as home.
            progressBars.setWorkCount(0).setHomeCount(100);
        }

        // calculate days
        DBCalendarTask first = (DBCalendarTask) DaoRW.getFirstTask();
        DBCalendarTask last = (DBCalendarTask) DaoRW.getLastTask();

        DateTime start;
        DateTime end;
        int days;

        // True only when a first task exists and starts before January 1 of the current year.
        boolean startsBeforeThisYear =
                (first != null && first.getStartDate()
                        .before(DateHelper.startOfYear(DateTime.now().getYear())));


        // Counting starts at the first task if it began earlier this year. Otherwise, including
        // when there are no tasks at all, it starts now.
        if (!startsBeforeThisYear) { // no task before this year
            if (first != null && first.getStartDate().getTime() < DateTime.now().getMillis()) {
                start = new DateTime(first.getStartDate());
            }
            else {
                start = DateTime.now();
            }
        }
        else { // first task is before this year
            // With no current-year cache, counting starts at the first task. Otherwise it starts
            // at the start of this year.
            if (yearCalendarCachedCurrent == null || yearCalendarCachedCurrent.isEmpty()) {
                // first is non-null here, because startsBeforeThisYear requires it.
                start = new DateTime(first.getStartDate());
            }
            else {
                start = new DateTime(DateHelper.startOfYear(DateTime.now().getYear()));
            }
        }

        // End is one day past the later of now and the last task's start, so that final day
        // counts. Example: a first task started exactly 10 days ago with no future task gives days
        // = 11.
        if (last != null && last.getStartDate().getTime() > DateTime.now().getMillis()) {
            end = new DateTime(last.getStartDate()).plusDays(1);
        }
        else {
            end = DateTime.now().plusDays(1);
        }

        // This span always runs from the first task's start, not from start, and is 0 when there
        // are no tasks.
        if (first != null) {
            days = Days.daysBetween(new DateTime(first.getStartDate()), end)
                    .getDays();
        }
        else {
            days = 0;
        }

        // used days
        if (yearCalendarCachedCurrent != null) {
            int used = 0;
            int travelDays = 0;
            int workDays = 0;
            int homeDays = 0;
            int seaDays = 0;
            int courseDays = 0;

            // The list spans the current and two previous years, so used covers three years while
            // the per-category counts cover only this year.
            List<DBCalendarMonthlyCache> pastCalendars = new ArrayList<>(
                    yearCalendarCachedCurrent);

            if (yearCalendarCachedPrevious != null) {
                pastCalendars.addAll(yearCalendarCachedPrevious);
            }

            if (yearCalendarCachedBeforePrevious != null) {
                pastCalendars.addAll(yearCalendarCachedBeforePrevious);
            }

            for (DBCalendarMonthlyCache c : pastCalendars) {

                c.getSeaPoints().intValue();
                c.getTravelPoints().intValue();
                used += c.getSeaPoints() + c.getTravelPoints() + c.getCoursePoints();

                if (c.getYear() == DateTime.now().getYear()) {
                    courseDays += c.getCoursePoints();
                    seaDays += c.getSeaPoints();
                    travelDays += c.getTravelPoints();

                    // Recomputed on each current-year row, so after the loop it equals travel plus
                    // sea plus course days.
                    workDays = travelDays + seaDays + courseDays;
                }

            }
            // Days since the first task minus points used over three years. Only its absolute
            // value is used below.
            int remainingDays = days - used;

            if (cachedCalendars != null && !cachedCalendars.isEmpty()) {
                if (startsBeforeThisYear) {
                    days = Days
                            .daysBetween(new DateTime(DateHelper.startOfYear(DateTime.now().getYear())), end)
                            .getDays();
                } else {
                    days = Days
                            .daysBetween(new DateTime(start), end)
                            .getDays();
                }

                // Home days are what remains of the recomputed span. Example: 100 days with 10
                // travel, 60 sea and 5 course gives 25, and a negative result is clamped to 0.
                homeDays = days - (travelDays + seaDays + courseDays);

                if (homeDays <= 0) {
                    homeDays = 0;
                }

                long plusDays = DaoRW.getInstance().countUnconsumedTasks();
                // Example: 4 unconsumed tasks, remainingDays -3 and an initial total of 20 give 4
                // - 3 + 20 = 21. It is narrowed to int when stored.
                plusDays = plusDays - Math.abs(remainingDays)
                        + AppPreferences.getInitialTotal(getContext().getApplicationContext());

                DaoRW.getInstance().countConsumedDays();

                calendarPoints
                        .setCoursePoints(courseDays)
                        .setHomePoints(homeDays)
                        .setSeaPoints(seaDays)
                        .setTravelPoints(travelDays)
                        .setPlusDays((int) plusDays)
                        .setTotalPoints(workDays);
            }
            else {
                // With no monthly cache, all category points are zero and only plusDays is filled,
                // with the same formula as above.
                days = Days
                        .daysBetween(start, end)
                        .getDays();

                int usedInYear = courseDays + travelDays + seaDays;

                days = days - usedInYear;

                long plusDays = DaoRW.getInstance().countUnconsumedTasks();
                plusDays = plusDays - Math.abs(remainingDays)
                        + AppPreferences.getInitialTotal(getContext().getApplicationContext());

                DaoRW.getInstance().countConsumedDays();

                calendarPoints
                        .setCoursePoints(0)
                        .setHomePoints(0)
                        .setSeaPoints(0)
                        .setTravelPoints(0)
                        .setPlusDays((int) plusDays)
                        .setTotalPoints(0);
            }
        }

        summary.setPoints(calendarPoints);

        List<Object> items = new ArrayList<>();
        items.add(mainCalendar);
        items.add(progressBars);
        items.add(summary);

        boolean historyAdded = false;
        // Years without a summary still get an entry with ratios 0 and 100. The history label is
        // added once, before the first past year.
        for (int yearsBack = 0; yearsBack <= 2; yearsBack++) {

            CalendarSummary yearAggregate = null;
            if (timePeriodSummaries != null) {
                yearAggregate = timePeriodSummaries.get(currentDate.getYear() - yearsBack);
            }

            if (yearAggregate != null) {
                TimePeriodSummary.SummaryItem period = new TimePeriodSummary.SummaryItem(3,
                        currentDate.getYear() - yearsBack,
                        yearAggregate.getWorkDaysRatio(),
                        yearAggregate.getHomeDaysRatio());

                if (!(currentDate.getYear() - yearsBack == DateTime.now().getYear()) && !historyAdded) {
                    items.add(new TextViewHolder.TextItem(1, getString(R.string.calendar_history)));
                    historyAdded = true;
                }

                items.add(period);

            }
            else {

                if (!(currentDate.getYear() - yearsBack == DateTime.now().getYear()) && !historyAdded) {
                    items.add(new TextViewHolder.TextItem(1, getString(R.string.calendar_history)));
                    historyAdded = true;
                }
                items.add(
                        new TimePeriodSummary.SummaryItem(3, currentDate.getYear() - yearsBack, 0,
                                100)
                );

            }

        }

        return items;
    }


    /**
     * <p>Sums course, travel and sea points of the monthly caches per year.</p>
     * <p/>
     * <p>It is using integers as a key in array.</p>
     * <p/>
     * <p>Every key is a year when activities did take place.</p>
     * <p/>
     * <p>Each value represents amount of work possessed in whole year, regardless any month.</p>
     *
     * @param calendarMonthlyCaches contains data
     *
     * @return sparse array of summaries per year, or null when there is no data
     */
    private SparseArray<CalendarSummary> summarizeByYear(
            List<DBCalendarMonthlyCache> calendarMonthlyCaches) {
        if (calendarMonthlyCaches != null && !calendarMonthlyCaches.isEmpty()) {
            SparseArray<CalendarSummary> summaryArray = new SparseArray<>();

            for (int i = 0; i < calendarMonthlyCaches.size(); i++) {

                DBCalendarMonthlyCache calendarMonthly = calendarMonthlyCaches.get(i);

                int currentYear = calendarMonthly.getYear();
                CalendarSummary summary = summaryArray.get(currentYear);
                if (summary == null) {
                    summary = new CalendarSummary();
                }
                summary.addWorkDaysInYear(
                        calendarMonthly.getCoursePoints() + calendarMonthly
                                .getTravelPoints() + calendarMonthly.getSeaPoints(),
                        currentYear
                );
                summaryArray.put(currentYear, summary);
            }
            return summaryArray;
        }
        return null;
    }


    @Override
    public boolean onTabMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Both the offline and online branches return true, so the refresh item always counts as
        // handled. Any other item returns false.
        if (itemId == R.id.menu_refresh) {

            // check connection
            if (!HttpUtils.isNetworkAvailable(getContext())) {
                showMessage(R.string.sync_offline_msg);
            }
            else {
                SyncScheduler.syncPendingByUser(getActivity(), true);
            }
            return true;
        }

        return false;
    }


    @Override
    public void refresh() {
        // MainTabFragment calls this on every scroll state change of its pager.
        hideKeyboard();
    }


    @Subscribe
    public void onEvent(DataChangedEvent event) {

        if (event.shouldRefreshCalendar()) {
            refreshView();
        }
    }


    @Override
    protected void refreshView() {
        // Replaces every item with a fresh buildItems result and redraws the whole list, then
        // requests a sync of the "events" category.
        CalendarAdapter adapter = (CalendarAdapter) this.adapter;
        adapter.setItems(buildItems());
        adapter.notifyDataSetChanged();
        SyncScheduler.syncCategories(getContext(), "events");
    }


    @Override
    protected DialogBaseActivity getHostActivity() {
        // The host activity is taken from the parent fragment, so this page must be nested inside
        // one.
        return (DialogBaseActivity) getParentFragment().getActivity();
    }


    @Override
    public void onSelected(int adapterPosition) {
        // adapterPosition must point to a TimePeriodSummary.SummaryItem. A second tap on the same
        // summary collapses what the first tap inserted.
        CalendarAdapter adapter = (CalendarAdapter) this.adapter;

        TimePeriodSummary.SummaryItem summary =
                (TimePeriodSummary.SummaryItem) adapter.getItem(adapterPosition);

        if (!summary.isSelected()) {
            List<DBTaskGroup> periodTasks = DaoRW.getTaskGroups(summary.getYear());
            // The year's groups go directly after the summary. The stored count, for example 3 for
            // three groups, is what removeRange receives when collapsing.
            adapter.insertItems(adapterPosition + 1, periodTasks);

            summary.setSelected(true);
            summary.setSelectedPosition(periodTasks.size());
        }
        else {
            adapter.removeRange(adapterPosition, summary.getSelectedPosition());

            summary.setSelectedPosition(0);
            summary.setSelected(false);
        }
    }


    private RecyclerView.Adapter createAdapter() {
        return new CalendarAdapter(buildItems()).setTaskFormListener(this)
                .setDayClassifier(dayTypeProvider)
                .setDateSelectionListener(this);
    }


    @Override
    public void onEditTaskGroup(int position) {
        // Only DBTaskGroup rows open the form; other rows are ignored.
        Object item = (((CalendarAdapter) adapter).getItem(position));

        if (item instanceof DBTaskGroup) {
            showTaskGroupForm((DBTaskGroup) item);
        }
    }


    @Override
    public void onDate(Date date) {
        final DialogBaseActivity activity =
                (DialogBaseActivity) getParentFragment().getActivity();

        // Nothing is shown when no group covers the date or the activity is gone. Confirming the
        // edit dialog opens the form for that group.
        final DBTaskGroup taskGroup = (DBTaskGroup) DaoRW
                .getTaskGroupForDate(date);

        if (activity != null && taskGroup != null) {
            activity.showEditDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (taskGroup != null) {
                        showTaskGroupForm(taskGroup);
                    }
                }
            });
        }
    }


    /**
     * Keeps at most one form at position 1. It inserts a prefilled form if none is shown;
     * otherwise it overwrites the existing form's data and redraws only that row.
     */
    private void showTaskGroupForm(DBTaskGroup group) {
        CalendarAdapter adapter = (CalendarAdapter) this.adapter;

        if (mRecyclerView != null) {
            if (!taskFormShown) {
                adapter.insertItem(new TaskFormHolder.TaskData(5)
                        .setComment(group.getComment())
                        .setTaskId(group.getId())
                        .setStartDate(group.getStartDate())
                        .setEndDate(group.getEndDate())
                        .setTaskKind(1)
                        .setTaskType(group.getGroupType()), 1);

                mRecyclerView.scrollToPosition(1);
                taskFormShown = true;
            }
            else {
                ((TaskFormHolder.TaskData) adapter.getItem(1))
                        .setComment(group.getComment())
                        .setTaskId(group.getId())
                        .setStartDate(group.getStartDate())
                        .setEndDate(group.getEndDate())
                        .setTaskKind(1)
                        .setTaskType(group.getGroupType());

                adapter.notifyItemChanged(1);

                mRecyclerView.scrollToPosition(1);
            }
        }
    }


    @Override
    public int getTitleRes() {
        return R.string.title_fragment_calendar;
    }


    @Override
    public int getMenuRes() {
        // MainTabFragment inflates this menu for the page and shows or hides its menu_refresh
        // item.
        return R.menu.menu_refresh;
    }
}
