/*
 * Drives MainActivity under Robolectric against a local AccountServer, started fresh for each test
 * and stopped after it, and checks what the jobs list, filter, details, apply flow, ban and ads
 * banner show and what they write to the database, the preferences and the server. Each test
 * builds the activity through start(), which waits until the list's swipe refresh ends. Most tests
 * first load the dictionaries through downloadDictionaries() so that spinners and details have
 * their labels. The helpers find views in the first page of JobsTabFragment, click them, and then
 * advance the main looper by half a second with settle(). Server-side effects are checked by
 * running the SyncService intents the app queued, through runSync().
 */
package pl.velrolor.seamansbook.fragments.job;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBJobsOffer;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.JobsTabFragment;
import pl.velrolor.seamansbook.remote.RemoteSync;
import pl.velrolor.seamansbook.sync.SyncService;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.itcraft.seamansbook.R;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.velrolor.seamansbook.AppTestSupport.idleUntil;

/**
 * The job offer screens on MainActivity against the server stand-in: the list (as a guest and logged
 * in), the filter and settings, the details, apply and reject, ban with undo, and the ads banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class JobsTest {
    /**
     * Account address used both to sign in and to look up that account's profile, settings and
     * data in server.accounts; the two uses must match for those lookups to find the account.
     */
    private static final String EMAIL = "ann@sea.example";
    private final Application app = RuntimeEnvironment.getApplication();
    private AccountServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A new server for every test; a test that stops it must start it again before returning
        // so that tearDown has a server to stop.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestListShowsStoredOffersAndRejectedOfferGoesLast() throws Exception {
        // The dictionaries are loaded but nobody signs in, so the list runs as a guest.
        downloadDictionaries();
        start();
        // The adapter holds one row more than the two stored offers, and offer 102 starts at
        // position 1.
        assertEquals(3, rows().getAdapter().getItemCount());
        assertEquals(2, DaoRW.getAllJobs().size());
        assertEquals(102L, rows().getAdapter().getItemId(1));

        openOffer(1);
        click(R.id.reject_button);
        // Back on the list, refreshed from the server: the local rejection stands.
        idleUntil(() -> rows() != null && !refreshing());
        // After the refresh from the server, offer 102 keeps its rejected flag and status 3, moves
        // behind offer 101 from position 1 to 2, and is drawn at half opacity.
        assertTrue(((DBJobsOffer) DaoRW.getJob(102)).getIsRejected());
        assertEquals(3, (int) ((DBJobsOffer) DaoRW.getJob(102)).getStatus());
        assertEquals(101L, rows().getAdapter().getItemId(1));
        assertEquals(102L, rows().getAdapter().getItemId(2));
        assertEquals(0.5f, row(2).getAlpha(), 0f);
    }

    @Test
    public void filterAndCountryReloadListAndReachServer() throws Exception {
        startSignedIn();
        toolbarItem(R.id.menu_filter);

        // Choosing a country reloads the list; the wait ends once the database again holds two
        // offers and the adapter three rows, and only then is the server profile checked for the
        // country.
        select(R.id.filter_country, "Poland");
        idleUntil(() -> DaoRW.getAllJobs().size() == 2 && rows().getAdapter().getItemCount() == 3);
        assertEquals(1, profile().get("countryId").getAsInt());

        select(R.id.filter_department, "Deck");
        assertEquals(3, rows().getAdapter().getItemCount());
        // Choosing the position after the department stores 1 as the primary job filter and gives
        // row 1 view type 3.
        select(R.id.filter_position, "Master");
        assertEquals(1L, AppPreferences.getJobFilterPrimary(app));
        assertEquals(3, rows().getAdapter().getItemViewType(1));
        CompoundButton notifications = activity.findViewById(R.id.filter_notifications);
        // One click on the switch must leave job notifications off in the preferences.
        notifications.performClick();
        assertFalse(AppPreferences.isJobNotification(app));
        // Selecting the same toolbar item again closes the filter and leaves a colour filter on
        // its icon.
        toolbarItem(R.id.menu_filter);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_filter).getIcon().getColorFilter());

        // The settings reach the server only when the queued SyncService commands run, and
        // filter1, filter2 and notificationEnable arrive as strings.
        runSync(() -> server.accounts.get(EMAIL).has("settings"));
        JsonObject settings = server.accounts.get(EMAIL).getAsJsonObject("settings");
        assertEquals("1", settings.get("filter1").getAsString());
        assertEquals("1", settings.get("filter2").getAsString());
        assertEquals("2", settings.get("notificationEnable").getAsString());
    }

    @Test
    public void detailsShowOfferCloseHintAndMarkItRead() throws Exception {
        startSignedIn();
        // Position 1 in the signed-in list is offer 101, whose fields are checked below.
        openOffer(1);
        assertShown("Chief Officer for a container ship", "Chief Officer", "MV Northern Star", "Worldwide",
                "Salary: 9000 USD", "Container ship", "Norway", "35000", "English", "3 years in rank", "4 months", "Anna Nowak",
                "Harbour Crewing");
        // The hint shows on first opening; closing it hides it and stores that it should stay
        // hidden.
        View hint = activity.findViewById(R.id.job_offer_hint_container);
        assertEquals(View.VISIBLE, hint.getVisibility());
        click(R.id.close_hint);
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(AppPreferences.isJobOfferHintVisible(app));

        // Opening the details sets the offer's local status to 1, and the sync carries that status
        // into the server's joboffer data.
        assertEquals(1, (int) ((DBJobsOffer) DaoRW.getJob(101)).getStatus());
        runSync(() -> server.accounts.get(EMAIL).getAsJsonObject("data").has("joboffer"));
        assertEquals(1, server.accounts.get(EMAIL).getAsJsonObject("data").getAsJsonArray("joboffer")
                .get(0).getAsJsonObject().get("status").getAsInt());

        // An offer whose language is not in the downloaded dictionary opens without it.
        DaoRW.getInstance().writeDictionary(Collections.singletonList(new DBDictionary(null, "languages", 2L, true, "Polish", null)), "languages");
        // The languages dictionary now holds only Polish, so the reopened offer must still show
        // its other fields and no row that reads exactly English.
        activity.onBackPressed();
        idleUntil(() -> rows() != null && !refreshing());
        openOffer(1);
        assertShown("Chief Officer for a container ship", "3 years in rank");
        assertFalse(texts(activity.getWindow().getDecorView()).contains("|English|"));
    }

    @Test
    public void applyAsksForMissingDataThenSendsCv() throws Exception {
        startSignedIn();
        openOffer(1);
        // With an empty profile, the first apply shows the prompt to complete the CV.
        click(R.id.apply_button);
        assertShown("Complete your CV before applying");

        // Name, email, position, detail records of types 0, 1, 3 and 4 and one course fill the
        // profile; without a sea service the next apply still stops, this time at a dialog.
        AppPreferences.setNameAndSurname(app, "Ann Sailor");
        AppPreferences.setEmail(app, EMAIL);
        AppPreferences.setPosition(app, "Chief Officer");
        for (int type : new int[]{0, 1, 3, 4}) {
            DaoRW.getInstance().writeDetails(new DBDetails(null, "Document " + type, new Date(), type, 0));
        }
        DaoRW.getInstance().writeCourse(new DBCourse(null, "Basic Safety Training", "Gdynia", new Date(), new Date(), 0));
        click(R.id.apply_button);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have no sea service yet"));
        ShadowDialog.getLatestDialog().dismiss();

        // Once a sea service exists, apply shows the CV preview and a second apply sends it; the
        // wait lasts until the server holds an application for offer 101 and the local status is
        // 2.
        DaoRW.getInstance().writeSeaServices(new DBSeaServices(null, "MV Iron Bay", "Able Seaman", new Date(0), new Date(), "52000", "Bulk carrier", "Diesel", "9000", "Norway"));
        click(R.id.apply_button);
        assertShown("CV", "Ann Sailor", "Courses", "Basic Safety Training", "Sea service", "MV Iron Bay");
        click(R.id.apply_button);
        idleUntil(() -> server.applications.containsKey(101L) && ((DBJobsOffer) DaoRW.getJob(101)).getStatus() == 2);
        assertEquals("Ann Sailor", server.applications.get(101L).get(0).getAsJsonObject().get("name_and_surname").getAsString());
    }

    @Test
    public void banRemovesOfferUntilUndo() throws Exception {
        downloadDictionaries();
        start();
        assertEquals(3, rows().getAdapter().getItemCount());
        // The ban control on row 1 bans offer 102 at once, which leaves two rows and shows a
        // message with an Undo action.
        row(1).findViewById(R.id.job_ban).performClick();
        settle();
        assertTrue(((DBJobsOffer) DaoRW.getJob(102)).getIsBanned());
        assertEquals(2, rows().getAdapter().getItemCount());
        assertShown("Job offer deleted");

        // withText searches the whole window for a view reading exactly Undo; after the click the
        // ban flag is cleared and offer 102 is back at position 1.
        withText(activity.getWindow().getDecorView(), "Undo").performClick();
        settle();
        assertFalse(((DBJobsOffer) DaoRW.getJob(102)).getIsBanned());
        assertEquals(102L, rows().getAdapter().getItemId(1));
    }

    @Test
    public void missingDictionariesAndOfflineShowMessages() throws Exception {
        // The user is signed in, but the server is stopped and no dictionaries were loaded, so the
        // list shows the short connection error.
        AppTestSupport.signIn(app, EMAIL);
        server.stop();
        start();
        assertShown(app.getString(R.string.error_internet_connection_short));
        assertEquals(3, rows().getAdapter().getItemViewType(1));
        // Opening the filter without dictionaries shows the offline message, and row 0 has view
        // type 0.
        toolbarItem(R.id.menu_filter);
        assertShown(app.getString(R.string.offline_missing_dicts));
        assertEquals(0, rows().getAdapter().getItemViewType(0));
        // Restarted so that tearDown can stop it.
        server = AppTestSupport.startServer();
    }

    @Test
    public void adsBannerShowsAdvertsInTurnAndOpensLink() throws Exception {
        // Adverts are fetched before the activity starts, and the wait ends when the database
        // holds both.
        RemoteSync.fetchAdverts(app);
        idleUntil(() -> DaoRW.getAdverts().size() == 2);
        start();
        View ads = activity.findViewById(R.id.ads_view);
        idleUntil(() -> ads.getVisibility() == View.VISIBLE);
        List<String> links = Arrays.asList("https://crewing.example/harbour", "https://insurance.example/safesea");
        // A click starts an ACTION_VIEW intent for the link of whichever advert is showing.
        ads.performClick();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertTrue(links.contains(shown.getDataString()));
        // The banner turns to the other advert within five seconds.
        idleUntil(() -> {
            ads.performClick();
            String next = shadowOf(app).getNextStartedActivity().getDataString();
            return !next.equals(shown.getDataString()) && links.contains(next);
        });
    }

    /**
     * Signed in, the adapter holds two rows rather than the guest's three.
     */
    private void startSignedIn() throws Exception {
        downloadDictionaries();
        AppTestSupport.signIn(app, EMAIL);
        start();
        assertEquals(2, rows().getAdapter().getItemCount());
    }

    private void downloadDictionaries() throws Exception {
        // A one-element array lets the lambda set the flag, because captured locals must be
        // effectively final; the callback sets it when the sync finishes.
        final boolean[] done = new boolean[1];
        AppDataHelper.syncDatabaseWithCallback(app, false, () -> done[0] = true);
        idleUntil(() -> done[0]);
    }

    private void start() throws Exception {
        // setup() takes the activity through create, start and resume; the wait then covers the
        // refresh the list starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> !refreshing());
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns null until the jobs tab fragment exists and is resumed, so idleUntil conditions can
     * call it while screens change; otherwise it returns the RecyclerView of the page that
     * getFragment(0) gives.
     */
    private RecyclerView rows() {
        Fragment tabs = activity.getSupportFragmentManager().findFragmentByTag(JobsTabFragment.TAG);
        Fragment page = tabs == null || !tabs.isResumed() ? null : ((JobsTabFragment) tabs).getFragment(0);
        return page == null ? null : page.getView().findViewById(R.id.main_recycler_view);
    }

    /**
     * The list's parent must be a SwipeRefreshLayout, and calling this while rows() is null throws
     * a NullPointerException.
     */
    private boolean refreshing() {
        return ((SwipeRefreshLayout) rows().getParent()).isRefreshing();
    }

    /**
     * findViewByPosition returns null for a position that is not laid out, so the callers'
     * performClick would throw.
     */
    private View row(int position) {
        return rows().getLayoutManager().findViewByPosition(position);
    }

    /**
     * The details list must be showing after the half-second settle, or the test fails here.
     */
    private void openOffer(int position) {
        row(position).performClick();
        settle();
        assertNotNull(activity.findViewById(R.id.job_details_recycler_view));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Passes the menu item straight to the activity as an options-panel selection instead of
     * clicking a toolbar view.
     */
    private void toolbarItem(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu().findItem(id));
        settle();
    }

    /**
     * Every matching position is selected, so with duplicate labels the last one wins; a label
     * that is not present leaves the selection unchanged.
     */
    private void select(int spinnerId, String key) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (key.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        settle();
    }

    private JsonObject profile() {
        return server.accounts.get(EMAIL).getAsJsonObject("profile");
    }

    /** Runs the sync services the app has started until the server holds what the condition asks for. */
    private void runSync(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each queued service intent is taken once and run as a fresh SyncService command; the
        // loop ends when the queue is empty, and the condition is polled after that.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
            settle();
        }
        idleUntil(condition);
    }

    /**
     * Matches whole texts only, because texts() puts a '|' on each side of every view's text; a
     * failing text becomes the assertion message.
     */
    private void assertShown(String... texts) {
        String screen = texts(activity.getWindow().getDecorView());
        for (String text : texts) {
            assertTrue(text, screen.contains("|" + text + "|"));
        }
    }

    /**
     * Depth-first walk in which each call adds a leading '|' and each TextView, buttons included,
     * adds its text and a '|'; a group with children A and B gives '||A||B|'.
     */
    private static String texts(View root) {
        StringBuilder all = new StringBuilder("|");
        if (root instanceof TextView) all.append(((TextView) root).getText()).append('|');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Returns the first view, in depth-first order, whose text equals the given text exactly, or
     * null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
