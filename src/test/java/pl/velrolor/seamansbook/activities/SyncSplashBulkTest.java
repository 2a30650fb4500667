/*
 * Checks that data uploaded by one sync comes back into an emptied database when
 * SyncSplashActivity runs a later, non-first login. The test signs in against an AccountServer,
 * writes one row per category and a generated calendar period through DaoRW, and runs SyncService
 * by hand until it stops itself. It then adds a second message to the account the server holds and
 * deletes everything locally. The splash screen must finish its download and start MainActivity
 * before the restored rows are read. After each test the server is stopped and the api.url
 * property is cleared.
 */
package pl.velrolor.seamansbook.activities;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.dao.DBTaskGroup;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.sync.SyncService;
import pl.velrolor.seamansbook.utils.CalendarCacheBuilder;
import pl.velrolor.seamansbook.utils.SyncPreferences;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.velrolor.seamansbook.AppTestSupport.idleUntil;
import static pl.velrolor.seamansbook.AppTestSupport.signIn;
import static pl.velrolor.seamansbook.AppTestSupport.startServer;

/**
 * A later login on a fresh install: SyncSplashActivity's bulk download refills the database with
 * what an earlier sync uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncSplashBulkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AccountServer server;

    @After
    public void tearDown() {
        // ServerApiTest reads api.url right after startServer, so the property carries this
        // server's address; clearing it keeps a later test from using the address of a stopped
        // server.
        server.stop();
        System.clearProperty("api.url");
    }

    @Test
    public void laterLoginRestoresUploadedDataWithAppTypeCodes() throws Exception {
        server = startServer();
        signIn(app, "bea@sea.example");
        Date day = new DateTime(2024, 5, 10, 0, 0).toDate();
        DaoRW db = DaoRW.getInstance();
        db.writeCourse(new DBCourse(null, "Basic Safety", "Gdynia", day, day, 0));
        db.writeDetails(new DBDetails(null, "Poland", day, 4, 0));
        db.writeEducation(new DBEducation(null, "Maritime University", day, day));
        db.writeSeaServices(new DBSeaServices(null, "MV Iron Bay", "Able Seaman", day, null, "52000", "Bulk carrier", null, null, "Poland"));
        db.writeMessages(Collections.singletonList(new DBMessages(null, 5L, "Course expires", 11, day, 1)));
        // The period runs from day to day plus two, which gives one task per day, three in all;
        // the last assertion counts them after the restore.
        CalendarCacheBuilder.generateTasks(new DateTime(day), new DateTime(day).plusDays(2), 0, "Voyage");
        SyncScheduler.syncAll(app);
        // syncAll only queues a service start, and Robolectric does not run it. The test builds
        // SyncService from that queued intent and calls startCommand itself.
        SyncService sync = Robolectric.buildService(SyncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // idleUntil runs the main looper until the condition holds. The service stopping itself
        // marks the end of the upload round that the next assertion checks.
        idleUntil(() -> shadowOf(sync).isStoppedBySelf());
        assertTrue("every category uploaded", SyncPreferences.isSyncOff(app));
        // the user hid a message on another device
        JsonArray messages = server.accounts.get("bea@sea.example").getAsJsonObject("data").getAsJsonArray("message");
        // Reparsing the first uploaded message gives an independent copy, so changing appId and
        // status leaves the original element on the server untouched. The copy then goes into the
        // same array.
        JsonObject hidden = new JsonParser().parse(messages.get(0).toString()).getAsJsonObject();
        hidden.addProperty("appId", "9");
        hidden.addProperty("status", 2);
        messages.add(hidden);
        // Emptying every table plays the part of a fresh install, so anything read later can only
        // have come from the download.
        db.deleteAll();

        // The extra set to false selects the later-login path that runs the bulk download.
        Intent login = new Intent(app, SyncSplashActivity.class).putExtra("isFirstLogin", false);
        ActivityController<SyncSplashActivity> controller = Robolectric.buildActivity(SyncSplashActivity.class, login).setup();
        SyncSplashActivity splash = controller.get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still finds it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        controller.close(); // unregisters it from the EventBus, which later tests' syncs post to

        assertEquals("Basic Safety", DaoRW.getCourses().get(0).getCourseName());
        assertEquals(day, DaoRW.getCourses().get(0).getExpiredDate());
        // Type 4 is the value written before the upload, so the round trip must return the app's
        // own code.
        assertEquals(Integer.valueOf(4), DaoRW.getDetails().get(0).getType());
        assertEquals("Maritime University", DaoRW.getEducation().get(0).getSchoolName());
        assertEquals("MV Iron Bay", DaoRW.getSeaServices().get(0).getVesselName());
        List<DBMessages> restored = DaoRW.getMessages();
        // The server holds two messages, but only one is restored: the added copy with status 2 is
        // not stored.
        assertEquals(1, restored.size());
        assertEquals(Integer.valueOf(11), restored.get(0).getMessageType());
        DBTaskGroup voyage = DaoRW.getAllGroups().get(0);
        // Group type 0 and the comment are the values passed to generateTasks before the upload.
        assertEquals(Integer.valueOf(0), voyage.getGroupType());
        assertEquals("Voyage", voyage.getComment());
        assertEquals(3, DaoRW.getCalendarTasksForGroup(voyage.getId()).size());
    }
}
