/*
 * Robolectric tests for the CV tab: the preview of the stored profile, the edit form behind the
 * floating button, and saving it. setUp seeds AppPreferences and DaoRW with four documents and two
 * education entries, then opens tab 0 through openTab. The tests act on form rows they find by
 * visible text (row, after) and read results back from AppPreferences, DaoRW and the AccountServer
 * account JSON. The static helpers take the activity as an argument and are public so other test
 * classes can drive their own forms. Month arguments here are one-based, since both date and
 * pickDate convert them.
 */
package pl.velrolor.seamansbook.fragments.cv;

import android.app.DatePickerDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pl.itcraft.seamansbook.R;
import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.sync.SyncService;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.DateHelper;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CV page (main tab 0) from MainActivity: the preview of what is stored, the form behind its
 * button, and saving the form into the preferences, the database and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CvProfileTest {
    /**
     * It must match the signed-in account, because synced looks the account up on the server by
     * this key.
     */
    public static final String EMAIL = "jan@sea.example";
    private final Context context = RuntimeEnvironment.getApplication();
    private AccountServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppPreferences.setNameAndSurname(context, "Jan Kowalski");
        AppPreferences.setEmail(context, EMAIL);
        AppPreferences.setPosition(context, "Master");
        // The fourth argument is the document type: type 0 is listed under Certificates and type 1
        // under Passport in the preview.
        DaoRW.getInstance().writeDetails(Arrays.asList(new DBDetails(null, "Poland", date(2030, 3, 17), 0, 0),
                new DBDetails(null, "Norway", date(2031, 4, 1), 0, 0), new DBDetails(null, "Poland", date(2032, 5, 2), 1, 0),
                new DBDetails(null, "Norway", date(2029, 11, 30), 1, 0)));
        DaoRW.getInstance().writeEducations(Arrays.asList(new DBEducation(null, "Gdynia Maritime", date(2008, 10, 1), date(2012, 6, 30)),
                new DBEducation(null, "Szczecin Academy", date(2001, 10, 1), date(2004, 6, 30))));
        activity = openTab(0);
    }

    /** Signs in, loads the dictionaries from the stand-in and opens the main tabs on the given page. */
    public static MainActivity openTab(int tab) throws Exception {
        // A spinner reports its selection when it is laid out, as on a device, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(context, EMAIL);
        // A one-element array lets the callback lambda flip a flag that the enclosing method can
        // still read.
        final boolean[] loaded = new boolean[1];
        AppDataHelper.updateDictionaries(context, 1, () -> loaded[0] = true);
        AppTestSupport.idleUntil(() -> loaded[0]);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posted only after setup(), so the activity has been created and resumed when the event
        // goes out.
        EventBus.getDefault().post(new TabFragment.TabSpec(MainTabFragment.TAG, () -> MainTabFragment.newInstance(tab, -1L), false));
        // This idle runs only tasks that are already due; it does not advance the clock.
        idle();
        return activity;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void previewShowsStoredCvAndItsButtonOpensTheForm() {
        // Dates show as dd.MM.yyyy, and an education period joins its start and end with an en
        // dash.
        assertEquals(Arrays.asList("Jan Kowalski", "Master", EMAIL, "Certificates", "Poland", "17.03.2030", "Norway", "01.04.2031",
                "Passport", "Poland", "02.05.2032", "Norway", "30.11.2029", "Education", "Gdynia Maritime", "01.10.2008 – 30.06.2012",
                "Szczecin Academy", "01.10.2001 – 30.06.2004"), texts(list()));
        activity.findViewById(R.id.main_fab).performClick();
        idle();
        assertEquals("Update CV", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Jan Kowalski", text(row("Jan Kowalski"), R.id.cv_field));
        // The name field capitalises words, while the email field uses the email-address
        // variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                ((TextView) row("Jan Kowalski").findViewById(R.id.cv_field)).getInputType());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((TextView) row(EMAIL).findViewById(R.id.cv_field)).getInputType());
    }

    @Test
    public void formEditsProfileDocumentsAndEducationAndSaveStoresAndSyncsThem() throws Exception {
        activity.findViewById(R.id.main_fab).performClick();
        idle();
        ((TextView) row("Jan Kowalski").findViewById(R.id.cv_field)).setText("Jan Nowak");
        ((TextView) list().getChildAt(2).findViewById(R.id.cv_field)).setText("+48 600 100 200");
        select(row("Certificate of competency"), "Chief Officer");
        // Documents: a certificate removed, another edited; a passport added and moved from the form into the
        // list by the edit of another; a seaman's book and a medical certificate added.
        click(row("Norway 01.04.2031"), R.id.cv_preview_remove);
        // Editing loads the entry into the Certificates editor. Changing the country and adding
        // writes it back with its date, so id 1 becomes Philippines 17.03.2030.
        click(row("Poland 17.03.2030"), R.id.cv_preview_edit);
        select(after("Certificates"), "Philippines");
        click(after("Certificates"), R.id.cv_add);
        select(after("Passport"), "Philippines");
        // pickDate takes one-based months, so 7 is July: 08.07.2034.
        pickDate(after("Passport"), R.id.cv_date_view, 2034, 7, 8);
        click(row("Norway 30.11.2029"), R.id.cv_preview_edit);
        // The Norway passport now in the editor gets 30.11.2030, so id 4 keeps its id with the new
        // date.
        pickDate(after("Passport"), R.id.cv_date_view, 2030, 11, 30);
        click(after("Passport"), R.id.cv_add);
        // The seaman's book is left without a date, so its expected row below ends after the
        // country.
        select(after("Seaman's book"), "Norway");
        select(after("Medical certificate"), "Poland");
        pickDate(after("Medical certificate"), R.id.cv_date_view, 2027, 1, 31);
        // Education: one entry edited, one removed, one added.
        click(row("Gdynia Maritime"), R.id.cv_preview_edit);
        ((TextView) after("Education").findViewById(R.id.cv_field_short)).setText("Gdynia Maritime University");
        click(after("Education"), R.id.education_add);
        // Removing Szczecin Academy drops education id 2. The new Warsaw Tech entry then gets id
        // 3.
        click(row("Szczecin Academy"), R.id.cv_preview_remove);
        ((TextView) after("Education").findViewById(R.id.cv_field_short)).setText("Warsaw Tech");
        pickDate(after("Education"), R.id.start_date, 2013, 10, 1);
        pickDate(after("Education"), R.id.end_date, 2015, 6, 30);
        click(after("Education"), R.id.education_add);
        click(row("Update CV"), R.id.cv_save_button);

        assertEquals("Jan Nowak", AppPreferences.getNameAndSurname(context));
        assertEquals("+48 600 100 200", AppPreferences.getPhoneNumber(context));
        assertEquals("Chief Officer", AppPreferences.getPosition(context));
        // Each entry reads id, type, country, date. The new entries get ids 5–7 after 4, and type
        // 3 is the medical certificate and type 4 the seaman's book.
        assertEquals("[1 0 Philippines 17.03.2030, 3 1 Poland 02.05.2032, 4 1 Norway 30.11.2030, 5 1 Philippines 08.07.2034, 6 4 Norway , "
                + "7 3 Poland 31.01.2027]", details());
        assertEquals("[1 Gdynia Maritime University 01.10.2008 30.06.2012, 3 Warsaw Tech 01.10.2013 30.06.2015]", education());
        // The saved preview lists the seaman's book before the passports, an order different from
        // the form's.
        assertEquals(Arrays.asList("Jan Nowak", "Chief Officer", EMAIL, "+48 600 100 200", "Certificates", "Philippines", "17.03.2030",
                "Seaman's book", "Norway", "Passport", "Poland", "02.05.2032", "Norway", "30.11.2030", "Philippines", "08.07.2034", "Medical certificate", "Poland", "31.01.2027",
                "Education", "Gdynia Maritime University", "01.10.2008 – 30.06.2012", "Warsaw Tech", "01.10.2013 – 30.06.2015"), texts(list()));
        JsonObject account = synced(server, "education");
        assertEquals("Jan Nowak", account.getAsJsonObject("profile").get("username").getAsString());
        // Six details on the server match the six rows stored locally.
        assertEquals(6, account.getAsJsonObject("data").getAsJsonArray("details").size());
        assertEquals("Warsaw Tech", account.getAsJsonObject("data").getAsJsonArray("education").get(1).getAsJsonObject().get("schoolName").getAsString());
    }

    @Test
    public void saveWithRequiredFieldsEmptyOrWrongDatesShowsErrorsAndStoresNothing() {
        activity.findViewById(R.id.main_fab).performClick();
        idle();
        ((TextView) row("Jan Kowalski").findViewById(R.id.cv_field)).setText("");
        ((TextView) after("Education").findViewById(R.id.cv_field_short)).setText("Warsaw Tech");
        pickDate(after("Education"), R.id.start_date, 2015, 10, 1);
        // The end date is earlier than the start, so adding the entry fails with the date error.
        pickDate(after("Education"), R.id.end_date, 2013, 6, 30);
        click(after("Education"), R.id.education_add);
        assertEquals("The end date is before the start date", text(after("Education"), R.id.error));
        click(row("Update CV"), R.id.cv_save_button);

        // The first child of the list is the name field, now empty.
        assertEquals("This field is required", ((MaterialEditText) list().getChildAt(0).findViewById(R.id.cv_field)).getError());
        // Neither the seaman's book nor the medical certificate had a stored entry, so both are
        // required and empty.
        assertEquals("This field is required", text(after("Seaman's book"), R.id.error));
        assertEquals("This field is required", text(after("Medical certificate"), R.id.error));
        assertEquals("The end date is before the start date", text(after("Education"), R.id.error));
        assertEquals("Jan Kowalski", AppPreferences.getNameAndSurname(context));
        assertEquals(4, DaoRW.getDetails().size());
        assertEquals(2, DaoRW.getEducation().size());
        // No started service means the failed save did not trigger a sync.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private static String details() {
        List<String> rows = new ArrayList<>();
        for (DBDetails d : DaoRW.getDetails()) {
            // Each row is id, type, name, expiry, matching the format of the expected string.
            rows.add(d.getId() + " " + d.getType() + " " + d.getName() + " " + DateHelper.formatDotted(d.getExpiredDate()));
        }
        return rows.toString();
    }

    private static String education() {
        List<String> rows = new ArrayList<>();
        for (DBEducation e : DaoRW.getEducation()) {
            rows.add(e.getId() + " " + e.getSchoolName() + " " + DateHelper.formatDotted(e.getStartDate())
                    + " " + DateHelper.formatDotted(e.getEndDate()));
        }
        return rows.toString();
    }

    public static void click(View row, int id) {
        row.findViewById(id).performClick();
        // Idling after the click applies whatever the click handler posted.
        idle();
    }

    /** The row below the one that shows the given text (a form row under its section header). */
    public static View after(Activity activity, String header) {
        RecyclerView list = list(activity);
        // This looks only among laid-out children and takes the next index. If the matched row is
        // the last child, the result is null.
        return list.getChildAt(list.indexOfChild(row(activity, header)) + 1);
    }

    public static Date date(int year, int month, int day) {
        // Joda months are one-based, and toDate gives local midnight of that day.
        return new LocalDate(year, month, day).toDate();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible list: that of the page the tabs show, or of the form that replaced them. */
    public static RecyclerView list(Activity activity) {
        ViewGroup pager = activity.findViewById(R.id.fragment_view_pager);
        // The page whose left edge equals the pager's scroll position is the one on screen.
        // Without a pager, the form that replaced the tabs is used.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i).findViewById(R.id.main_recycler_view);
        }
        return activity.findViewById(R.id.fragments_container).findViewById(R.id.main_recycler_view);
    }

    private RecyclerView list() {
        return list(activity);
    }

    private View row(String start) {
        return row(activity, start);
    }

    private View after(String header) {
        return after(activity, header);
    }

    /** The row of the visible list that shows a text starting with the given one. */
    public static View row(Activity activity, String start) {
        RecyclerView list = list(activity);
        // Only laid-out children are searched, which is why the class asks for a 3000dp-tall
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String text : texts(list.getChildAt(i))) {
                // The first row with any text that starts with the prefix wins, so a prefix shared
                // by two rows returns the upper one.
                if (text.startsWith(start)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + start);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view tree, in order, empty and hidden ones left out. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree, including visible children.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Edit fields are TextViews, so their contents count as shown text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    public static void select(View row, String entry) {
        Spinner spinner = row.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // There is no break, so a duplicate entry selects the last match, and an unknown entry
            // selects nothing without failing.
            if (entry.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
        }
        idle();
    }

    public static void pickDate(View row, int id, int year, int month, int day) {
        row.findViewById(id).performClick();
        idle();
        DatePickerDialog dialog = AppTestSupport.shownDatePicker();
        // Converts the one-based month to the dialog's zero-based one: 7 becomes 6, which is July.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Runs the sync the app started and waits until the stand-in holds the category. */
    public static JsonObject synced(AccountServer server, String category) throws Exception {
        // Consumes the intent the app last started and runs it as one service command.
        Robolectric.buildService(SyncService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Waits until the category key appears in the account's data. The other categories of the
        // same sync may be checked in the returned account.
        AppTestSupport.idleUntil(() -> server.accounts.get(EMAIL).getAsJsonObject("data").has(category));
        return server.accounts.get(EMAIL);
    }
}
