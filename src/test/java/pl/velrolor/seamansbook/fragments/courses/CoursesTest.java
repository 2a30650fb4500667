/*
 * Robolectric tests that drive the courses page of MainActivity's main tabs from end to end. setUp
 * starts an AccountServer, signs in and syncs the app data, then waits until every dictionary and
 * three centre entries are stored. Each test seeds DaoRW, calls openCourses, works on RecyclerView
 * rows through the helpers, and checks the database, the shown rows and what SyncService pushed to
 * the server. The activity field is set only by openCourses, so it must run before shown or any
 * other helper that reads it. idle advances the main looper by 500 ms, so posted work and dialogs
 * settle between steps.
 */
package pl.velrolor.seamansbook.fragments.courses;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.sync.SyncService;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The courses page of the main tabs, its form and expiring-courses screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CoursesTest {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000). It places expiry dates relative to the
     * current time.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton shared by every test; the static DaoRW getters read the same store.
     */
    private final DaoRW dao = DaoRW.getInstance();
    /**
     * Created in setUp and stopped in tearDown, so each test gets a fresh server.
     */
    private AccountServer server;
    /**
     * Null until openCourses builds it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // As on a phone, a spinner reports a selection once it is laid out, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(app, "sailor@example.com");
        // What the app does when the network comes up: dictionaries, adverts and training centres.
        AppDataHelper.syncAll(app, false);
        // Three centre entries means the "Select" placeholder plus the two centres, as
        // dictionariesAndCentresDownloaded expects.
        AppTestSupport.idleUntil(() -> dao.hasAllDicts() && dao.getAllCourseCenters(app).size() == 3);
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so the flag is cleared to keep it from reaching other
        // test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    @Test
    public void dictionariesAndCentresDownloaded() {
        // Each dictionary list starts with the "Select" placeholder, so real entries begin at
        // index 1.
        assertEquals(Arrays.asList("Select", "Norway", "Philippines", "Poland"), dao.getDictionaryKeys(app, "countries"));
        // Index 3 of the certificates dictionary is GMDSS, which is why the form tests pick
        // spinner position 3 to choose it.
        assertEquals("GMDSS", DaoRW.getDictionary("certificates", app).get(3).getKey());
        assertEquals(Arrays.asList("Select", "North Sea Safety School", "Baltic Maritime Training"), dao.getAllCourseCenters(app));
        // Basic Safety Training (1) is taught by both centres, promoted by the Baltic one only.
        assertEquals(2, dao.getCourseCenters(1, false).size());
        // With true, only promoted centres are returned, so the one course's list shrinks from 2
        // to 1.
        assertEquals("Baltic Maritime Training", dao.getCourseCenters(1, true).get(0).getCourseCenterName());
        assertEquals(1, dao.getCourseCenters(1, true).size());
    }

    @Test
    public void listShowsWarningsThenCoursesByName() {
        long now = System.currentTimeMillis();
        // Expiries: Medical Care 5 days ago, Advanced Fire Fighting in 10 days, Basic Safety
        // Training in 60 days, Tanker Familiarisation none.
        dao.writeCourses(Arrays.asList(new DBCourse(1L, "Medical Care", null, null, new Date(now - 5 * DAY), 0),
                new DBCourse(2L, "Basic Safety Training", null, null, new Date(now + 60 * DAY), 0),
                new DBCourse(3L, "Advanced Fire Fighting", null, null, new Date(now + 10 * DAY), 0),
                new DBCourse(4L, "Tanker Familiarisation", null, null, null, 0)));
        openCourses();
        RecyclerView list = list(shown(CourseListFragment.class));
        // 7 rows = 2 warning rows + the "Courses" section header + 4 courses.
        assertEquals(7, list.getAdapter().getItemCount());
        // The course that expired 5 days ago and the one due in 10 days both count as within a
        // month. The 60-day course falls in the 1-to-3-month band.
        assertEquals("2 courses", text(row(list, 0), R.id.warning_course_number));
        assertEquals("Expiring within 1 month", text(row(list, 0), R.id.expiring_time));
        assertEquals(color(R.color.color_critical), background(row(list, 0), R.id.warning_container));
        assertEquals("1 course", text(row(list, 1), R.id.warning_course_number));
        assertEquals("Expiring within 1 to 3 months", text(row(list, 1), R.id.expiring_time));
        assertEquals("Courses", text(row(list, 2), R.id.section_text));
        // Courses are sorted by name: Advanced (3), Basic (4), Medical (5), Tanker (6).
        assertEquals("Advanced Fire Fighting", text(row(list, 3), R.id.course_name));
        assertEquals(DateHelper.describeCourseEnd(app, new Date(now + 10 * DAY)), text(row(list, 3), R.id.course_expiring_date));
        assertEquals(color(R.color.color_critical), background(row(list, 3), R.id.course_border_container));
        assertEquals("Medical Care", text(row(list, 5), R.id.course_name));
        assertEquals("No expiry", text(row(list, 6), R.id.course_expiring_date));
    }

    @Test
    public void addCourseFromFab() throws Exception {
        openCourses();
        activity.findViewById(R.id.main_fab).performClick();
        idle();
        // Form rows used here: 0 certificate spinner, 1 centre spinner, 2 dates, 3 save button,
        // then the renewal message and the centres.
        RecyclerView form = list(shown(CourseDetailsFragment.class));
        assertEquals("New course", activity.getTitle().toString());
        // Position 2 of the certificate spinner is the entry saved as "Basic Safety Training".
        pick(row(form, 0), 2);
        // The certificate's training centres follow the button, grouped under their country's name.
        assertEquals("Renewing this course? Enter the new dates and save.", ((TextView) row(form, 4)).getText().toString());
        assertEquals("Norway", text(row(form, 5), R.id.cv_header_title));
        assertEquals("North Sea Safety School", text(row(form, 6), R.id.center_name));
        assertEquals("Poland", text(row(form, 7), R.id.cv_header_title));
        // Centre position 2 is "Baltic Maritime Training" ("Select", North Sea Safety School,
        // Baltic Maritime Training).
        pick(row(form, 1), 2);
        // DatePickerDialog months are zero-based, so 4 is May, which matches endOfDay(2030, 5, 20)
        // below.
        pickDate(row(form, 2).findViewById(R.id.end_date), 2030, 4, 20);
        row(form, 3).findViewById(R.id.cv_save_button).performClick();
        idle();

        DBCourse course = DaoRW.getCourses().get(0);
        assertEquals("Basic Safety Training", course.getCourseName());
        assertEquals("Baltic Maritime Training", course.getLocation());
        assertEquals(DateHelper.endOfDay(2030, 5, 20).getMillis(), course.getExpiredDate().getTime());
        assertEquals(Integer.valueOf(0), course.getMessageLevel());
        // With no expiry inside three months there are no warning rows, so row 0 is the section
        // header and the new course is row 1.
        assertEquals("Basic Safety Training", text(row(list(shown(CourseListFragment.class)), 1), R.id.course_name));
        JsonArray stored = synced("courses");
        assertEquals("Basic Safety Training", stored.get(0).getAsJsonObject().get("courseName").getAsString());
        // The server copy carries the local database id as a string in appId.
        assertEquals(String.valueOf(course.getId()), stored.get(0).getAsJsonObject().get("appId").getAsString());
    }

    @Test
    public void savingWithoutCertificateOrGmdssRowShowsTheFieldsError() {
        openCourses();
        activity.findViewById(R.id.main_fab).performClick();
        idle();
        RecyclerView form = list(shown(CourseDetailsFragment.class));
        // Saving with nothing selected must leave the database empty and show the spinner error.
        row(form, 3).findViewById(R.id.cv_save_button).performClick();
        idle();
        View error = row(form, 0).findViewById(R.id.spinner_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Select an item", ((TextView) error).getText().toString());
        // GMDSS is stored only with at least one country row: the empty row editor shows the error.
        pick(row(form, 0), 3);
        // Choosing GMDSS inserts its country-row editor at row 3, which pushes the save button
        // down to row 4.
        row(form, 4).findViewById(R.id.cv_save_button).performClick();
        idle();
        assertEquals("Fill in both the country and the date", text(row(form, 3), R.id.error));
        assertTrue(DaoRW.getCourses().isEmpty());
    }

    @Test
    public void editFromRowThenDeleteWithGmdssRowsAndMessages() throws Exception {
        dao.writeCourses(Arrays.asList(new DBCourse(3L, "GMDSS", null, null, null, 0),
                new DBCourse(4L, "Basic Safety Training", null, null, null, 0)));
        dao.writeCourseGmdssList(Arrays.asList(new DBCourseGmdss(null, "Poland", new Date(), 3L),
                new DBCourseGmdss(null, "Norway", new Date(), 3L), new DBCourseGmdss(null, "Norway", new Date(), 4L)));
        dao.writeMessage(new DBMessages(null, 3L, "GMDSS expires", 11, new Date(), 0));
        dao.writeMessage(new DBMessages(null, 4L, "Basic Safety Training expires", 11, new Date(), 0));
        openCourses();
        // No expiry dates means no warning rows. Row 0 is the header, row 1 Basic Safety Training,
        // and row 2 GMDSS by name.
        row(list(shown(CourseListFragment.class)), 2).findViewById(R.id.course_border_container).performClick();
        idle();
        RecyclerView form = list(shown(CourseDetailsFragment.class));
        assertEquals("Edit course", activity.getTitle().toString());
        // Two stored GMDSS rows: a blank editor, then each as a preview; after the button the
        // renewal message and the centre teaching GMDSS under its country.
        assertEquals(10, form.getAdapter().getItemCount());
        assertTrue(text(row(form, 4), R.id.cv_preview_content).startsWith("Poland"));

        // Nothing was changed on the form, so the delete goes straight back to the list.
        shadowOf(activity).clickMenuItem(R.id.option_delete);
        idle();
        assertNotNull(shown(CourseListFragment.class));
        // Each count of 1 is what course 4 alone owns, so deleting course 3 also removed its two
        // GMDSS rows and its message.
        assertEquals(1, DaoRW.getCourses().size());
        assertEquals(1, DaoRW.getCoursesGmdss().size());
        assertEquals(1, DaoRW.getMessages().size());
        assertEquals(1, synced("courses").size());
    }

    @Test
    public void gmdssRowsAddedAndRemoved() throws Exception {
        dao.writeCourse(new DBCourse(3L, "GMDSS", null, null, null, 0));
        dao.writeCourseGmdssList(Arrays.asList(new DBCourseGmdss(null, "Poland", new Date(), 3L),
                new DBCourseGmdss(null, "Norway", new Date(), 3L)));
        openCourses();
        // The only course sits in row 1, under the section header.
        row(list(shown(CourseListFragment.class)), 1).findViewById(R.id.course_border_container).performClick();
        idle();
        RecyclerView form = list(shown(CourseDetailsFragment.class));
        // Row 4 is the first preview, Poland. Removing it leaves Norway at row 4.
        row(form, 4).findViewById(R.id.cv_preview_remove).performClick();
        idle();
        View editor = row(form, 3);
        // Country position 2 is "Philippines" in the countries dictionary.
        pick(editor.findViewById(R.id.country_spinner), 2);
        // Month 0 is January, hence "15.01.2031" below.
        pickDate(editor.findViewById(R.id.cv_date_view), 2031, 0, 15);
        editor.findViewById(R.id.cv_add).performClick();
        idle();
        // The added entry shows ahead of the remaining Norway preview.
        assertTrue(text(row(form, 4), R.id.cv_preview_content).startsWith("Philippines 15.01.2031"));
        // Save sits after the editor (3) and the two previews (4, 5).
        row(form, 6).findViewById(R.id.cv_save_button).performClick();
        idle();

        List<DBCourseGmdss> rows = DaoRW.getCoursesGmdss();
        assertEquals(2, rows.size());
        // The database keeps the surviving Norway row first and appends Philippines, unlike the
        // order the form shows.
        assertEquals("Norway", rows.get(0).getCountry());
        assertEquals("Philippines", rows.get(1).getCountry());
        assertEquals(Long.valueOf(3L), rows.get(1).getCourseId());
        JsonArray stored = synced("coursesgmdss");
        assertEquals(2, stored.size());
        assertEquals("Philippines", stored.get(1).getAsJsonObject().get("country").getAsString());
    }

    @Test
    public void expiringCoursesWithPromotedCentresThenEdit() {
        // The last argument is the message level, here 2, which the save below must keep.
        dao.writeCourse(new DBCourse(2L, "Basic Safety Training", null, null, new Date(System.currentTimeMillis() + 10 * DAY), 2));
        openCourses();
        row(list(shown(CourseListFragment.class)), 0).findViewById(R.id.warning_container).performClick();
        idle();
        ExpiringCoursesFragment expiring = shown(ExpiringCoursesFragment.class);
        RecyclerView list = expiring.getView().findViewById(R.id.expiring_courses_recycler_view);
        assertEquals("Courses expiring within 1 month", text(row(list, 0), R.id.header));
        View course = row(list, 1);
        assertEquals("Basic Safety Training", text(course, R.id.course_name));
        assertEquals(color(R.color.color_critical), background(course, R.id.course_item_container));
        // Only the promoted Baltic centre is offered, so the second centre slot stays hidden.
        assertEquals("PL", text(course.findViewById(R.id.course_center_1), R.id.course_center_name));
        assertEquals(View.GONE, course.findViewById(R.id.course_center_2).getVisibility());
        course.findViewById(R.id.course_center_1).findViewById(R.id.course_center_logo).performClick();
        // Robolectric records the started activity instead of launching it, so the intent's data
        // can be read back.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("https://training.example/baltic", browser.getDataString());
        idle();

        course.findViewById(R.id.course_more).performClick();
        idle();
        RecyclerView form = list(shown(CourseDetailsFragment.class));
        assertEquals("Edit course", activity.getTitle().toString());
        row(form, 3).findViewById(R.id.cv_save_button).performClick();
        idle();
        // Saved with the same name and expiry, the course keeps the reminders already sent.
        assertEquals(Integer.valueOf(2), ((DBCourse) DaoRW.getCourse(2L)).getMessageLevel());

        // Saved again with its expiry cleared, it is listed with none.
        list = shown(ExpiringCoursesFragment.class).getView().findViewById(R.id.expiring_courses_recycler_view);
        // The list is looked up again because returning from the form shows the expiring screen
        // with new views.
        row(list, 1).findViewById(R.id.course_more).performClick();
        idle();
        form = list(shown(CourseDetailsFragment.class));
        row(form, 2).findViewById(R.id.end_date).performClick();
        idle();
        AppTestSupport.shownDatePicker().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        row(form, 3).findViewById(R.id.cv_save_button).performClick();
        idle();
        // Back leaves the expiring screen for the course list.
        activity.onBackPressed();
        idle();
        // Once the expiry is cleared there are no warning rows, so the course is row 1 again.
        assertEquals("No expiry", text(row(list(shown(CourseListFragment.class)), 1), R.id.course_expiring_date));
    }

    private void openCourses() {
        // setup() takes the activity through create, start and resume before navigating.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(MainTabFragment.TAG, () -> MainTabFragment.newInstance(1, -1L), true);
        idle();
    }

    private void idle() {
        // Advancing 500 ms also runs tasks posted with a delay up to that time, not only those due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The started, visible fragment of this class, looked up through the activity and its tab pages. */
    private <T extends Fragment> T shown(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * A depth-first search that descends only into resumed fragments and returns the first resumed
     * match. It returns null when nothing matches, and callers then fail on its view.
     */
    private <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) return type.cast(fragment);
            T child = fragment.isResumed() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.main_recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // A position that is not laid out has no view holder. The tall 1200dp screen qualifier
        // keeps the rows the tests use on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row, int id) {
        // The background must be a plain ColorDrawable, or the cast fails.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    private int color(int id) {
        return app.getColor(id);
    }

    /**
     * With real spinner selection on, the listener fires only at layout, so idle must follow
     * setSelection.
     */
    private void pick(View row, int position) {
        ((Spinner) row.findViewById(R.id.spinner)).setSelection(position);
        idle();
    }

    /**
     * The month goes straight to the dialog, so callers pass it zero-based.
     */
    private void pickDate(View field, int year, int month, int day) {
        field.performClick();
        idle();
        DatePickerDialog picker = AppTestSupport.shownDatePicker();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Runs the sync the app started and returns what the stand-in then holds in the category. */
    private JsonArray synced(String category) throws Exception {
        // getNextStartedService consumes the recorded intent, so each call needs its own service
        // start from the app.
        Intent intent = shadowOf(app).getNextStartedService();
        assertTrue(Arrays.asList(intent.getStringArrayExtra("categoriesToSync")).contains(category));
        // Robolectric does not run started services by itself, so the service is built from the
        // intent and given one command.
        Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
        AppTestSupport.idleUntil(() -> server.accounts.get("sailor@example.com").getAsJsonObject("data").has(category));
        return server.accounts.get("sailor@example.com").getAsJsonObject("data").getAsJsonArray(category);
    }
}
