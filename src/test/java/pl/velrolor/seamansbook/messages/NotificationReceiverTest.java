/*
 * Drives the app's three notification sources by hand and checks what each leaves behind. A
 * job-offer push goes through VelrolorMessagingService, a token change through its onNewToken, the
 * expiry reminder through the alarm the app has scheduled, and a refresh through a connectivity
 * broadcast. Results are read from Robolectric's notification shadow, from DaoRW storage and from
 * the AccountServer's public fields. Each test gets its own AccountServer from AppTestSupport
 * before it runs, and that server is stopped afterwards.
 */
package pl.velrolor.seamansbook.messages;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.itcraft.seamansbook.R;
import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.job.JobOfferDetailsFragment;
import pl.velrolor.seamansbook.services.VelrolorMessagingService;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes through the messaging service, the daily expiry reminder and the network coming back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every notification posted to this application's NotificationManager, and
     * the tests assert on it through size() and getAllNotifications().
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        // The returned server is kept so that newTokenReplacesTheDeviceOnTheServer can read its
        // devices set and the server can be stopped after the test.
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void jobOfferPushPostsANotificationThatOpensTheOffer() throws Exception {
        // The offer's screen names its language and position from the dictionaries.
        AppDataHelper.syncDatabase(app, false);
        // The push is sent only after every dictionary is stored, because the offer screen opened
        // later needs them.
        AppTestSupport.idleUntil(() -> DaoRW.getInstance().hasAllDicts());
        push();
        // The notification is inspected only after the pushed offer has been stored, so the
        // notification is expected to exist by the time the job list is no longer empty.
        AppTestSupport.idleUntil(() -> !DaoRW.getJobs().isEmpty());

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.offersNotificationChannelId), notification.getChannelId());
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId());
        // The three channel properties are compared as one list, so a single assertion checks
        // importance, lights and light colour together.
        assertEquals(Arrays.asList(NotificationManager.IMPORTANCE_HIGH, true, app.getColor(R.color.colorAccent)),
                Arrays.asList(channel.getImportance(), channel.shouldShowLights(), channel.getLightColor()));
        // The content PendingIntent can hold a stack of activity intents, and the last one in that
        // stack is the intent that opens the screen.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        Intent open = stack[stack.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("OPEN", open.getAction());
        // The id arrives in the push as the string "101" and must reach the intent as a long; 0 is
        // the default when the extra is missing.
        assertEquals(101L, open.getLongExtra("JOB_OFFER", 0));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Fragment transactions that the activity posts while handling the intent run only when
        // the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container) instanceof JobOfferDetailsFragment);
    }

    @Test
    public void jobOfferPushWithJobNotificationsOffPostsNothing() {
        AppPreferences.setJobNotification(app, false);
        push();
        // The count is checked right after push(), which has already idled the main looper, so any
        // notification posted on it would have been counted.
        assertEquals(0, notifications.size());
    }

    @Test
    public void newTokenReplacesTheDeviceOnTheServer() throws Exception {
        // A single service instance receives both tokens, in the same way the platform would
        // deliver successive token changes.
        VelrolorMessagingService service = Robolectric.buildService(VelrolorMessagingService.class).create().get();
        service.onNewToken("first");
        AppTestSupport.idleUntil(() -> server.devices.contains("first"));
        service.onNewToken("second");
        // Equality with a one-element set shows the first token was removed as well as the second
        // added; the server's gcm/unregister path removes a token and gcm/register adds one.
        AppTestSupport.idleUntil(() -> server.devices.equals(Collections.singleton("second")));
    }

    @Test
    public void reminderStoresAMessageForACourseExpiringWithinAMonthOnly() throws Exception {
        DaoRW.getInstance().writeCourse(new DBCourse(5L, "Fire Fighting", "Gdynia", null, DateTime.now().plusYears(1).toDate(), 0));
        fireReminder();
        // A course that expires a year from now is outside the one-month window, so the reminder
        // stores nothing and posts nothing.
        assertTrue(DaoRW.getMessages().isEmpty());
        assertEquals(0, notifications.size());

        DaoRW.getInstance().writeCourse(new DBCourse(6L, "Basic Safety", "Gdynia", null, DateTime.now().plusDays(10).toDate(), 0));
        fireReminder();
        // The second run still sees the one-year course, so the single message also shows that
        // course was skipped again.
        List<DBMessages> messages = DaoRW.getMessages();
        assertEquals(1, messages.size());
        // The course reminder is stored with type 11 and the course's own id, 6, as its object id.
        assertEquals(11, (int) messages.get(0).getMessageType());
        assertEquals(6L, (long) messages.get(0).getObjectId());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.remindersNotificationChannelId), notification.getChannelId());
        assertEquals("The course Basic Safety expires within 1 month", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void reminderTellsOfADocumentExpiringWithinAMonthOnce() throws Exception {
        DaoRW.getInstance().writeDetails(new DBDetails(null, "USA", DateTime.now().plusDays(10).toDate(), 2, 0));
        fireReminder();
        // A second run is fired on purpose: the one stored message shows a document already
        // reported is not reported again.
        fireReminder();
        List<DBMessages> messages = DaoRW.getMessages();
        assertEquals(1, messages.size());
        assertEquals(2, (int) messages.get(0).getMessageType());
        assertEquals("USA", messages.get(0).getMessageText());
        assertEquals("Visa USA expires within 1 month", shadowOf(notifications.getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void networkBackRefreshesDictionariesAdvertsAndCourseCentres() throws Exception {
        // The broadcast is sent directly, in the way the system would send it when connectivity
        // changes.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idleUntil(() -> DaoRW.getInstance().hasAllDicts() && !DaoRW.getAdverts().isEmpty()
                && DaoRW.getInstance().getAllCourseCenters(app).size() > 1);
    }

    private void push() {
        Map<String, String> data = new HashMap<>();
        data.put("job_offer_id", "101");
        data.put("job_offer_position", "Chief Officer");
        // A new service instance is created and the data map is handed straight to
        // onMessageReceived; both values are strings, as in a push data payload.
        Robolectric.buildService(VelrolorMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Idling the main looper lets any work the service posted there run before the test looks
        // for results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires the reminder alarm that the app scheduled when it started (and schedules again after each run). */
    private void fireReminder() throws PendingIntent.CanceledException {
        // getNextScheduledAlarm returns the earliest pending alarm, and it is null when nothing is
        // scheduled, so the test would fail here if the app had not set the reminder.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // The broadcast that the alarm's PendingIntent sends is delivered only when the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
