/*
 * Checks that local edits reach the AccountServer through SyncScheduler and SyncService, and that
 * failed or blocked uploads leave their category marked for later. Robolectric only records
 * service starts, so runService takes the recorded intent and creates and starts SyncService
 * itself. Every test signs the same e-mail in beforehand and reads that account's uploaded
 * categories from server.accounts. Afterwards the server is stopped and api.url is cleared.
 */
package pl.velrolor.seamansbook.sync;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import pl.itcraft.seamansbook.R;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.utils.SyncPreferences;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.velrolor.seamansbook.AppTestSupport.idleUntil;
import static pl.velrolor.seamansbook.AppTestSupport.signIn;
import static pl.velrolor.seamansbook.AppTestSupport.startServer;

/**
 * Uploads of edited data through SyncScheduler and SyncService to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The tests later read this exact address from server.accounts, so it must match the
        // e-mail used there.
        signIn(app, "sid@sea.example");
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps the next test from being pointed at this test's stopped
        // server.
        System.clearProperty("api.url");
    }

    @Test
    public void editedCourseReachesServer() throws Exception {
        DaoRW.getInstance().writeCourse(new DBCourse(null, "Basic Safety", "Gdynia", new Date(), new Date(), 2));
        // This call records a start of SyncService, and runService then picks up that recorded
        // intent.
        SyncScheduler.syncCategories(app, "courses");
        SyncService service = runService();

        // This is the account's live JsonObject, which the server's data/ POST handler changes in
        // place, so polling it shows the upload once it arrives.
        JsonObject data = server.accounts.get("sid@sea.example").getAsJsonObject("data");
        idleUntil(() -> data.has("courses"));
        JsonObject course = data.getAsJsonArray("courses").get(0).getAsJsonObject();
        assertEquals("Basic Safety", course.get("courseName").getAsString());
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        // The courses flag is checked only after the service has stopped itself, since the flag is
        // expected to stay set until the upload succeeds.
        assertFalse(SyncPreferences.isSyncCourses(app));
        // in the foreground on a channel the application made
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotificationChannel returns null for an id that was never created, so a non-null
        // result proves the channel exists.
        assertNotNull(notifications.getNotificationChannel(shadowOf(service).getLastForegroundNotification().getChannelId()));
        // restarted by the system after its process was killed: no intent, nothing to send, it stops
        SyncService restarted = Robolectric.buildService(SyncService.class).create().get();
        // The system passes a null intent when it restarts a service, so onStartCommand must cope
        // with null and stop itself.
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void failedUploadStaysMarkedUntilRefreshSendsIt() throws Exception {
        DaoRW.getInstance().writeCourse(new DBCourse(null, "Fire Fighting", "Szczecin", new Date(), new Date(), 0));
        int port = Integer.parseInt(System.getProperty("api.url").replaceAll(".*:", ""));
        // The server is stopped before the sync so that the upload fails.
        server.stop();
        SyncScheduler.syncCategories(app, "courses");
        SyncService failed = runService();
        idleUntil(() -> shadowOf(failed).isStoppedBySelf());
        assertTrue(SyncPreferences.isSyncCourses(app));

        // The server is restarted on the same port because the app is still pointed at the old
        // address.
        server.start(port);
        MainActivity activity = openCoursesPage();
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_refresh);
        // The refresh item shows while a category is still marked for sync.
        assertTrue(refresh.isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        runService();
        JsonObject data = server.accounts.get("sid@sea.example").getAsJsonObject("data");
        idleUntil(() -> data.has("courses"));
        assertEquals("Fire Fighting", data.getAsJsonArray("courses").get(0).getAsJsonObject().get("courseName").getAsString());
        // the finished event reaches the page: nothing is pending, so refresh hides
        idleUntil(() -> !refresh.isVisible());
    }

    @Test
    public void refreshOfflineShowsMessageAndSendsNothingUntilNetworkIsBack() throws Exception {
        DaoRW.getInstance().writeCourse(new DBCourse(null, "Medical Care", "Gdynia", new Date(), new Date(), 0));
        // Unlike syncCategories, this call only marks the category: the null check after the
        // offline click finds no started service.
        SyncScheduler.markCategoriesForSync(app, "courses");
        MainActivity activity = openCoursesPage();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        // getLatestDialog returns the dialog shown most recently, here the one opened by the
        // offline refresh.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.sync_offline_msg), message.getText().toString());
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast receiver runs, and starts the service, only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        runService();
        JsonObject data = server.accounts.get("sid@sea.example").getAsJsonObject("data");
        // Both conditions must hold: the data has arrived and the courses flag has been cleared.
        idleUntil(() -> data.has("courses") && !SyncPreferences.isSyncCourses(app));
    }

    @Test
    public void requestDuringRunningSyncIsMarkedForLater() throws Exception {
        ServiceController<SyncService> running;
        // AccountServer.handle is synchronized on the server object, so while this block holds
        // that monitor every request waits inside the HTTP handler.
        synchronized (server) { // the stand-in answers nothing while the test holds it: the first sync is still running
            SyncScheduler.syncCategories(app, "courses");
            // The first start, with start id 1, begins the courses sync, which then blocks on the
            // server.
            running = Robolectric.buildService(SyncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            SyncScheduler.syncCategories(app, "education");
            // The second intent is delivered to the same running service with start id 2 while the
            // first sync is still blocked.
            running.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        }
        idleUntil(() -> shadowOf(running.get()).isStoppedBySelf());
        assertTrue(SyncPreferences.isSyncEducation(app));
        // Education stays marked and never reaches the server, so the second request was kept for
        // later rather than sent.
        assertFalse(server.accounts.get("sid@sea.example").getAsJsonObject("data").has("education"));
    }

    private MainActivity openCoursesPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.navigateTo(MainTabFragment.TAG, () -> MainTabFragment.newInstance(1, -1L), true);
        // The navigation transaction is posted, and only runs, together with the menu it brings,
        // when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SyncService runService() {
        // getNextStartedService removes and returns the oldest recorded start intent, or null when
        // there is none, so call this only after something has started the service.
        return Robolectric.buildService(SyncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }
}
