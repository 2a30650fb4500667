/*
 * Drives MainActivity's calendar page through its views and checks the results in DaoRW, in the
 * rows on screen and in the AccountServer account. Each test starts the server and signs in, seeds
 * periods with CalendarCacheBuilder where needed, and calls openCalendar, which keeps the page's
 * RecyclerView in list. The helpers take row 0 as the month view, row 1 as the form, row 2 as the
 * counters and row 3 as the history summary. The 4000dp screen height lets them all be laid out so
 * they can be found by adapter position. Every click idles the main looper before the next read.
 * Day cells and their colours are read by reflection on the month view.
 */
package pl.velrolor.seamansbook.fragments.calendar;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pl.itcraft.seamansbook.R;
import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.activities.SyncSplashActivity;
import pl.velrolor.seamansbook.dao.DBCalendarMonthlyCache;
import pl.velrolor.seamansbook.dao.DBCalendarTask;
import pl.velrolor.seamansbook.dao.DBTaskGroup;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.sync.SyncService;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.CalendarCacheBuilder;
import pl.velrolor.seamansbook.utils.DateHelper;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar page (MainActivity → main tabs → page 4) driven as the user does: FAB and form, taps
 * on days and history rows, the plus-days dialog; results read from the database, the screen and
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class CalendarTabFragmentTest {

    private static final String EMAIL = "sailor@crew.example";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Dates come from the real current day, so every test works inside the current month, starting
     * from its first or second day.
     */
    private final LocalDate today = LocalDate.now();
    private AccountServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(app, EMAIL);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void openCalendar() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 selects the calendar page among the main tabs.
        activity.navigateTo(MainTabFragment.TAG, () -> MainTabFragment.newInstance(3, -1L), true);
        // Idling commits the fragment transaction, so the tab fragments and their pages exist
        // before the search below.
        idle();
        // The calendar page is a child of the tabs fragment, so the search looks at the child
        // fragment managers of each top-level fragment.
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof CalendarTabFragment) {
                    list = page.getView().findViewById(R.id.main_recycler_view);
                }
            }
        }
    }

    private static void seed(LocalDate first, LocalDate last, int type, String comment) {
        // The end passed is the last second of the last day. For last = day 4 it is day 5 at
        // midnight minus one second, the same end the form stores.
        CalendarCacheBuilder.generateTasks(first.toDateTimeAtStartOfDay(), last.plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1), type, comment);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // needs the tall screen set in @Config.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String counter(int id) {
        // Each counter in row 2 is a container holding a TextView with id counter.
        return text(row(2).findViewById(id), R.id.counter);
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    /** Checks the message of the open alert and presses the given button. */
    private void answer(int message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text is compared with the string resource before the button is pressed, so
        // the wrong alert makes the test fail.
        assertEquals(app.getString(message), text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(button).performClick();
        idle();
    }

    /** Opens the date picker of a form field and picks the day (null: "Clear"). */
    private void pickDate(int field, LocalDate day) {
        click(row(1), field);
        DatePickerDialog picker = AppTestSupport.shownDatePicker();
        if (day != null) {
            // DatePickerDialog counts months from 0 while Joda counts from 1, hence the minus one.
            picker.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        }
        picker.getButton(day == null ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void fillForm(LocalDate first, LocalDate last, int type) {
        pickDate(R.id.start_date, first);
        pickDate(R.id.end_date, last);
        click(row(1), type);
    }

    /** The month view's cell of a day of the current month. */
    private View day(View view, LocalDate day) throws Exception {
        // A DayView is matched by its private date field. isInMonth excludes a cell that shows the
        // same date outside its own month.
        if (view.getClass().getSimpleName().equals("DayView")) {
            return CalendarDay.from(day.toDate()).equals(field(view, "date"))
                    && (Boolean) field(view, "isInMonth") ? view : null;
        }
        // Depth-first search through the view tree that returns the first matching cell.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = day(((ViewGroup) view).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    private static Object field(View view, String name) throws Exception {
        Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    /** The colour a decorator gave the day, 0 for none. */
    private int colour(LocalDate date) throws Exception {
        // customBackground is null when no decorator has coloured the day, which maps to 0.
        ColorDrawable background = (ColorDrawable) field(day(row(0), date), "customBackground");
        return background == null ? 0 : background.getColor();
    }

    private int colourOf(int id) {
        return ContextCompat.getColor(app, id);
    }

    /** Runs the sync requests the app started and waits for the server to hold the category. */
    private JsonArray sync(String category) throws Exception {
        // Every queued start is run, not just the next one, because one action can request several
        // syncs.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
        }
        JsonObject account = server.accounts.get(EMAIL);
        // The server keeps a category either directly on the account, as with settings, or under
        // "data", as with events. The wait covers both.
        AppTestSupport.idleUntil(() -> account.has(category) || account.getAsJsonObject("data").has(category));
        // Only events are returned. For other categories the caller reads the account itself.
        return category.equals("events") ? account.getAsJsonObject("data").getAsJsonArray(category) : null;
    }

    private static DBCalendarMonthlyCache cache(LocalDate day) {
        return (DBCalendarMonthlyCache) DaoRW.getSingleCalendarCache(day.getMonthOfYear(), day.getYear());
    }

    @Test
    public void newPeriodColoursTheMonthCountsUploadsAndComesBackInTheBulkDownload() throws Exception {
        openCalendar();
        // Day 2 to day 4 stays inside the current month and covers three days.
        LocalDate first = today.withDayOfMonth(2), last = first.plusDays(2);
        click(activity.findViewById(android.R.id.content), R.id.main_fab);
        fillForm(first, last, R.id.type_sea);
        ((TextView) row(1).findViewById(R.id.comment)).setText("Baltic");
        click(row(1), R.id.add_button);

        DBTaskGroup group = DaoRW.getAllGroups().get(0);
        assertEquals(first.toDate(), group.getStartDate());
        Date end = group.getEndDate();
        // A period from day 2 to day 4 is stored with an end of day 4 at 23:59:59.
        assertEquals(last.plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1).toDate(), end);
        List<DBCalendarTask> tasks = DaoRW.getCalendarTasksForGroup(group.getId());
        assertEquals(3, tasks.size());
        // One sea point per day gives 3 for the three days.
        assertEquals(3, cache(first).getSeaPoints().intValue());
        // The month shows the sea days in the sea colour, other days plain; counters and bar follow.
        assertEquals(colourOf(R.color.calendar_sea), colour(first.plusDays(1)));
        // Day 5 lies after the period, so it has no colour.
        assertEquals(0, colour(first.plusDays(3)));
        assertEquals("3", counter(R.id.sea_counter));
        assertEquals("3", counter(R.id.main_counter));
        assertEquals("0", counter(R.id.travel_counter));
        assertEquals(1, ((ProgressBar) row(1).findViewById(R.id.progress_view)).getProgress());

        // Saving asked for the "events" upload: one event per day, sea as the server's type 1.
        JsonArray events = sync("events");
        assertEquals(3, events.size());
        JsonObject event = events.get(0).getAsJsonObject();
        // Sea goes to the server as type 1, while the restored group below has type 0.
        assertEquals(1, event.get("type").getAsInt());
        assertEquals("Baltic", event.get("comment").getAsString());
        assertEquals(DateHelper.formatDateTime(first.toDate()), event.get("date").getAsString());

        // A new device: the bulk download at login brings the period back.
        DaoRW.getInstance().deleteAll();
        ActivityController<SyncSplashActivity> splash = Robolectric.buildActivity(SyncSplashActivity.class,
                new Intent(app, SyncSplashActivity.class).putExtra("isFirstLogin", false)).setup();
        // The splash starts the next activity once its download is done. It is closed before the
        // reads, as in the bulk test.
        AppTestSupport.idleUntil(() -> shadowOf(app).getNextStartedActivity() != null);
        splash.close();
        group = DaoRW.getAllGroups().get(0);
        assertEquals(first.toDate(), group.getStartDate());
        // The end compares exactly, down to the last second of the day.
        assertEquals(end, group.getEndDate());
        assertEquals(0, group.getGroupType().intValue());
        assertEquals("Baltic", group.getComment());
        assertEquals(3, cache(first).getSeaPoints().intValue());
    }

    @Test
    public void tappedDayOpensItsPeriodForEditAndPlusDaysAreUsedThroughTheTotalsDialog() throws Exception {
        seed(today, today.plusDays(2), 0, "Tanker");
        openCalendar();
        long id = DaoRW.getAllGroups().get(0).getId();

        // Tapping a day inside a seeded period asks whether to edit it, and confirming fills the
        // form with that period.
        day(row(0), today).performClick();
        idle();
        answer(R.string.alert_dialog_edit_text, DialogInterface.BUTTON_POSITIVE);
        assertEquals(DateHelper.formatDotted(today.toDate()), text(row(1), R.id.start_date));
        assertEquals("Tanker", text(row(1), R.id.comment));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.delete).getVisibility());
        // Ticking delete and unticking it again brings back the period's own start.
        pickDate(R.id.start_date, today.plusDays(1));
        click(row(1), R.id.delete);
        click(row(1), R.id.delete);
        pickDate(R.id.end_date, today.plusDays(4));
        click(row(1), R.id.type_travel);
        // The start is back to today, so today to today plus 4 gives the five travel days checked
        // next.
        click(row(1), R.id.add_button);

        // The same period, now five travel days.
        List<DBTaskGroup> groups = DaoRW.getAllGroups();
        assertEquals(1, groups.size());
        assertEquals(id, groups.get(0).getId().longValue());
        // Travel is type 3 on the group and on each of its tasks.
        assertEquals(3, groups.get(0).getGroupType().intValue());
        List<DBCalendarTask> tasks = DaoRW.getCalendarTasksForGroup(id);
        assertEquals(5, tasks.size());
        for (DBCalendarTask task : tasks) {
            assertEquals(3, task.getType().intValue());
        }
        assertEquals(colourOf(R.color.calendar_travel), colour(today));
        assertEquals("0", counter(R.id.sea_counter));

        // Plus days: raise the initial value by 2 and use every plus day there is.
        int plusDays = Integer.parseInt(counter(R.id.plus_days_counter));
        click(row(2).findViewById(R.id.plus_days_counter), R.id.counter);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(String.valueOf(plusDays), text(dialog.findViewById(R.id.work_days), R.id.input_field));
        // Two presses on the initial value's plus raise it to the 2 that AppPreferences is checked
        // for after confirming.
        click(dialog.findViewById(R.id.initial_value), R.id.plus);
        click(dialog.findViewById(R.id.initial_value), R.id.plus);
        // A cleared field steps from the row's start value.
        ((TextView) dialog.findViewById(R.id.minus_days).findViewById(R.id.input_field)).setText("");
        // After six presses the field must read the full plus-day count, which the confirmation
        // then records as consumed.
        for (int i = 0; i < 6; i++) {
            click(dialog.findViewById(R.id.minus_days), R.id.plus);
        }
        assertEquals(String.valueOf(plusDays), text(dialog.findViewById(R.id.minus_days), R.id.input_field));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(2, AppPreferences.getInitialTotal(app));
        // Every plus day available before the dialog is now counted as consumed.
        assertEquals(plusDays, DaoRW.getInstance().countConsumedDays());
        assertEquals("2", counter(R.id.plus_days_counter));
        // Confirming the dialog queued a settings upload, and the server stores the initial value
        // as plusDays.
        sync("settings");
        assertEquals(2, server.accounts.get(EMAIL).getAsJsonObject("settings").get("plusDays").getAsInt());
    }

    @Test
    public void historyOfTheYearExpandsCollapsesAndEditsOrDeletesItsPeriods() throws Exception {
        LocalDate first = today.withDayOfMonth(1);
        // A two-day course period (type 1) and a two-day sea period (type 0), four days apart in
        // the current month.
        seed(first, first.plusDays(1), 1, "STCW");
        seed(first.plusDays(5), first.plusDays(6), 0, null);
        openCalendar();
        // The row count before expanding, against which each expand and collapse is checked.
        int rows = list.getAdapter().getItemCount();

        click(row(3), R.id.history_summary_container);
        // Expanding adds one row per period of the year: the later sea period in row 4, then the
        // course in row 5 with 0 points.
        assertEquals(rows + 2, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.calendar_history_from, DateHelper.formatDotted(first.plusDays(5).toDate())),
                text(row(4), R.id.start_date));
        assertEquals("0", text(row(5), R.id.points));
        click(row(3), R.id.history_summary_container);
        assertEquals(rows, list.getAdapter().getItemCount());

        // Edit on the course row opens the form; ticking delete and saving removes the period.
        click(row(3), R.id.history_summary_container);
        click(row(5), R.id.edit);
        assertEquals("STCW", text(row(1), R.id.comment));
        click(row(1), R.id.delete);
        click(row(1), R.id.add_button);
        assertEquals(1, DaoRW.getAllGroups().size());
        // With the course gone, the month cache has no course points and its first day has no
        // colour.
        assertEquals(0, cache(first).getCoursePoints().intValue());
        assertEquals(0, colour(first));
        // Saving the form leaves the history collapsed again.
        assertEquals(rows, list.getAdapter().getItemCount());

        // The row's delete removes the other one at once.
        click(row(3), R.id.history_summary_container);
        // The remaining period is deleted straight from its history row, without the form.
        click(row(4), R.id.delete);
        assertTrue(DaoRW.getAllGroups().isEmpty());
        assertTrue(DaoRW.getCalendarTasks().isEmpty());
        // With no periods left, the month has no cache row.
        assertNull(cache(first));
        assertEquals("0", counter(R.id.sea_counter));
    }

    @Test
    public void formRefusesMissingOrWrongInputAndTooOldStartsAndSplitsAnOverlappedPeriod() throws Exception {
        LocalDate first = today.withDayOfMonth(1);
        // Ten sea days, day 1 to day 10 of the current month.
        seed(first, first.plusDays(9), 0, "Ferry");
        openCalendar();
        click(activity.findViewById(android.R.id.content), R.id.main_fab);

        // A cleared date, an end before the start and a missing type are refused in the form.
        pickDate(R.id.start_date, first.plusDays(4));
        // Clearing the start after picking it leaves the field empty, which gives the empty-field
        // error.
        pickDate(R.id.start_date, null);
        click(row(1), R.id.type_travel);
        click(row(1), R.id.add_button);
        assertEquals(app.getString(R.string.validation_error_empty_field), text(row(1), R.id.date_error));
        pickDate(R.id.start_date, first.plusDays(6));
        // An end two days before the start gives the wrong-dates error.
        pickDate(R.id.end_date, first.plusDays(4));
        click(row(1), R.id.add_button);
        assertEquals(app.getString(R.string.validation_error_wrong_dates), text(row(1), R.id.date_error));

        // A start before the last three years' is refused with a message.
        LocalDate old = new LocalDate(today.getYear() - 3, 12, 31);
        fillForm(old, old, R.id.type_travel);
        click(row(1), R.id.add_button);
        answer(R.string.alert_dialog_too_old_error, DialogInterface.BUTTON_POSITIVE);

        // A period inside another one asks first, then splits it around the new days.
        fillForm(first.plusDays(4), first.plusDays(5), R.id.type_travel);
        click(row(1), R.id.add_button);
        answer(R.string.alert_dialog_calendar_conflict_text, DialogInterface.BUTTON_POSITIVE);
        List<DBTaskGroup> groups = DaoRW.getAllGroups();
        // Three groups result: days 1 to 4, the new travel days 5 and 6, and days 7 to 10.
        assertEquals(3, groups.size());
        // Holds the task type for each day of the month's first ten days, indexed by day of month
        // minus one.
        int[] types = new int[10];
        for (DBCalendarTask task : DaoRW.getCalendarTasks()) {
            DBTaskGroup group = DaoRW.getTaskGroup(task.getTaskGroupId());
            assertEquals(group.getGroupType(), task.getType());
            // Each task lies within its own group's dates and has its group's type.
            assertTrue(!task.getStartDate().before(group.getStartDate()) && !task.getStartDate().after(group.getEndDate()));
            types[new DateTime(task.getStartDate()).getDayOfMonth() - 1] = task.getType();
        }
        assertEquals("[0, 0, 0, 0, 3, 3, 0, 0, 0, 0]", Arrays.toString(types));
        // Eight sea days and two travel days account for all ten days.
        assertEquals(8, cache(first).getSeaPoints().intValue());
        assertEquals(2, cache(first).getTravelPoints().intValue());
        assertEquals("2", counter(R.id.travel_counter));
        assertEquals(colourOf(R.color.calendar_travel), colour(first.plusDays(4)));
    }
}
