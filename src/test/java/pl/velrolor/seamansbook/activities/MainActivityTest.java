/*
 * Checks MainActivity as a user and the app reach it: guest and signed-in tabs and menu, the
 * profile pages and their form, Back handling, EventBus messages shown as snackbars, and
 * notification intents. setUp starts a new AccountServer for each test, and start builds the
 * activity and keeps its controller so tearDown can destroy it; a test that rebuilds the activity
 * destroys the old one first. Screens that need profile or offer lists load them with
 * loadDictionaries first. idle runs the main looper so fragment transactions finish before
 * assertions.
 */
package pl.velrolor.seamansbook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.InformationFragment;
import pl.velrolor.seamansbook.fragments.JobsTabFragment;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.fragments.cv.CvFormFragment;
import pl.velrolor.seamansbook.fragments.job.JobOfferDetailsFragment;
import pl.velrolor.seamansbook.remote.RemoteSync;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.itcraft.seamansbook.R;
import stubs.server.AccountServer;

/**
 * The main screen as the app starts it: tabs, the profile pages, Back, bus messages, notification
 * taps and the login component, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started before each test and stopped after it.
     */
    private AccountServer server;
    /**
     * Set by start and by tests that rebuild the activity; tearDown destroys the last one, so
     * every test must have called start.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Stopping unregisters the screen and its fragments from the bus, which outlives the test.
        controller.pause().stop().destroy();
        server.stop();
    }

    private MainActivity start(Intent intent) {
        // setup runs create, start, resume and visible; idle then lets posted fragment
        // transactions finish.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Fragment current(MainActivity activity) {
        // The fragment now in the main container tells which screen is shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    /** The lists the profile and offer screens need, downloaded from the stand-in as the app does. */
    private static void loadDictionaries() throws Exception {
        final boolean[] done = new boolean[1];
        // The callback sets done on the main looper, which idleUntil polls until it is true.
        AppDataHelper.syncDatabaseWithCallback(RuntimeEnvironment.getApplication(), false, () -> done[0] = true);
        AppTestSupport.idleUntil(() -> done[0]);
    }

    /** What a notification tap sends. */
    private static Intent open(int type) {
        // A TYPE of 0 with a JOB_OFFER extra opens that offer, and 1 opens the messages tab, as
        // openIntentShowsTheOfferOrTheMessages checks.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("OPEN").putExtra("TYPE", type);
    }

    private static MainActivity openProfile(MainActivity activity) {
        // clickMenuItem goes through the activity's own options-item handling.
        shadowOf(activity).clickMenuItem(R.id.menu_profile);
        idle();
        return activity;
    }

    @Test
    public void guestSeesJobsTabsAndMenuAndLoginComponentOpenTheirScreens() {
        MainActivity activity = start(null);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // A guest gets two tabs, whose labels are custom views.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Offers", text(tabs.getTabAt(0).getCustomView()));
        assertEquals("Messages", text(tabs.getTabAt(1).getCustomView()));
        assertTrue(current(activity) instanceof JobsTabFragment);
        assertEquals("Log in", text(activity.findViewById(R.id.login_state_txt)));

        shadowOf(activity).clickMenuItem(R.id.menu_info);
        idle();
        assertTrue(current(activity) instanceof InformationFragment);
        assertEquals("Information", text(activity.findViewById(R.id.title_text_view)));

        // For a guest the login component starts LoginActivity rather than logging out.
        activity.findViewById(R.id.login_component).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserLogsOutFromLoginComponent() throws Exception {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "main@example.com");
        MainActivity activity = start(null);
        assertEquals("Log out", text(activity.findViewById(R.id.login_state_txt)));
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());

        activity.findViewById(R.id.login_component).performClick();
        idle();
        // Logging out clears both the flag and the token in preferences.
        assertFalse(AppPreferences.isUserLoggedIn(activity));
        assertNull(AppPreferences.getUserToken(activity));
        // Fetched again from the controller, so the check reads whichever instance it now holds.
        activity = controller.get();
        assertEquals("Log in", text(activity.findViewById(R.id.login_state_txt)));
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void profileMenuOpensEachPageAndBackReturnsToRootThenFinishes() throws Exception {
        loadDictionaries();
        MainActivity activity = openProfile(start(null));
        assertTrue(current(activity) instanceof MainTabFragment);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The profile screen replaces the two jobs tabs with four.
        assertEquals(4, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.fragment_view_pager);
        String[] titles = {"CV", "Courses", "Sea service", "Calendar"};
        for (int i = 0; i < titles.length; i++) {
            // Each page change must update the title, and every tab must carry an icon.
            pager.setCurrentItem(i);
            idle();
            assertNotNull(tabs.getTabAt(i).getIcon());
            assertEquals(titles[i], text(activity.findViewById(R.id.title_text_view)));
        }

        // The first Back leaves the profile for the jobs screen with its two tabs; the second
        // finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof JobsTabFragment);
        assertEquals(2, tabs.getTabCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Back before the first screen is in the container leaves too
        controller.pause().stop().destroy();
        // Only create and start, so onBackPressed runs before the activity is resumed.
        controller = Robolectric.buildActivity(MainActivity.class).create().start();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void fabOpensFormOfPageAndBackAsksOnlyAfterChanges() throws Exception {
        loadDictionaries();
        MainActivity activity = openProfile(start(null));
        // On the first profile page, CV, the FAB opens the CV form.
        activity.findViewById(R.id.main_fab).performClick();
        idle();
        assertTrue(current(activity) instanceof CvFormFragment);
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof MainTabFragment);
        // A form left unchanged closes without asking.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.main_fab).performClick();
        idle();
        RecyclerView rows = current(activity).getView().findViewById(R.id.main_recycler_view);
        ((TextView) rows.getChildAt(0).findViewById(R.id.cv_field)).setText("Jan");
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof CvFormFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming leaves the form for the profile tabs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(current(activity) instanceof MainTabFragment);
    }

    @Test
    public void messagesOnTheBusShowSnackbars() {
        // Posted sticky before the activity exists; the activity shows it once registered and
        // removes the sticky event, as the next assertion checks.
        EventBus.getDefault().postSticky(new MainActivity.MessageEvent(R.string.error_loading_items));
        MainActivity activity = start(null);
        assertEquals(activity.getString(R.string.error_loading_items), text(activity.findViewById(R.id.snackbar_text)));
        assertNull(EventBus.getDefault().getStickyEvent(MainActivity.MessageEvent.class));

        final boolean[] clicked = new boolean[1];
        // A plain post reaches the registered activity; the snackbar gets the action label and its
        // click listener.
        EventBus.getDefault().post(new MainActivity.ActionMessageEvent(R.string.action_delete_job,
                R.string.action_undo, v -> clicked[0] = true));
        idle();
        assertEquals("Job offer deleted", text(activity.findViewById(R.id.snackbar_text)));
        View action = activity.findViewById(R.id.snackbar_action);
        assertEquals("Undo", text(action));
        action.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void openIntentShowsTheOfferOrTheMessages() throws Exception {
        loadDictionaries();
        // Fetches offer 101 into the local database; the wait ends once DaoRW can read it.
        RemoteSync.prepareJobOffers(RuntimeEnvironment.getApplication(), 101L);
        AppTestSupport.idleUntil(() -> DaoRW.getJob(101L) != null);
        MainActivity activity = start(open(0).putExtra("JOB_OFFER", 101L));
        assertTrue(current(activity) instanceof JobOfferDetailsFragment);
        // Destroyed before the second start so only one activity stays registered on the bus.
        controller.pause().stop().destroy();

        activity = start(open(1));
        assertTrue(current(activity) instanceof JobsTabFragment);
        // TYPE 1 selects the second pager page, the messages tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.fragment_view_pager)).getCurrentItem());
    }
}
