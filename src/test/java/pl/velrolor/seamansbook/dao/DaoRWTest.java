/*
 * Exercises DaoRW reads and writes on a database rebuilt before every test. The @Before step runs
 * DatabaseHelper's upgrade from one version below the current schema, then initialises the DaoRW
 * singleton. Tests write through the instance and read mostly through the static getters. Each
 * test covers one area: courses with their GMDSS rows, task groups with daily tasks, dictionaries,
 * job offers, messages, adverts and course centres. Small builders at the end of each area create
 * the entities.
 */
package pl.velrolor.seamansbook.dao;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.velrolor.seamansbook.database.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local database as the jobs use it: created by DatabaseHelper on Robolectric's SQLite, read and written through DaoRW. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoRWTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private DaoRW dao;

    @Before
    public void openDatabase() {
        // DatabaseHelper creates the tables; an upgrade drops them all and creates them anew.
        DatabaseHelper helper = new DatabaseHelper(context, DaoRW.DB_NAME, null);
        // The file name DB_NAME is shared, so running the upgrade on every test starts each one on
        // empty tables rather than on rows a previous test wrote.
        helper.onUpgrade(helper.getWritableDatabase(), DaoMaster.SCHEMA_VERSION - 1, DaoMaster.SCHEMA_VERSION);
        // The helper is closed before DaoRW.initialize opens the database for the tests.
        helper.close();
        DaoRW.initialize(context);
        dao = DaoRW.getInstance();
    }

    @Test
    public void courseWithGmdssRowsAndItsRemoval() {
        DBCourse course = new DBCourse(5L, "GMDSS", "Gdynia", new Date(0), new Date(1000), 0);
        dao.writeCourse(course);
        // Two GMDSS rows point at course 5 and one at course 6, so the course's list holds two and
        // Norway is the only row left after the delete.
        dao.writeCourseGmdssList(Arrays.asList(new DBCourseGmdss(null, "Poland", new Date(10), 5L),
                new DBCourseGmdss(null, "Malta", new Date(20), 5L), new DBCourseGmdss(null, "Norway", new Date(30), 6L)));
        dao.writeMessage(new DBMessages(null, 5L, "expires", 11, new Date(), 0));

        List<DBCourse> courses = DaoRW.getCourses();
        assertEquals(2, courses.get(0).getDBCourseGmdssList().size());
        // With course 5 stored, the next course id comes back as 6.
        assertEquals(6L, dao.getNewCourseId());

        // What the course's delete does: the course, its type-11 messages and its GMDSS rows go.
        dao.deleteEntity(session -> {
            // deleteEntity passes the lambda a session, and each DAO is reached through it. The
            // GMDSS delete is a query on CourseId that runs as SQL without detaching cached
            // entities.
            session.getDBCourseDao().deleteByKey(5L);
            session.getDBCourseGmdssDao().queryBuilder().where(DBCourseGmdssDao.Properties.CourseId.eq(5L))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        });
        // Removes the type-11 message written with reference 5, which leaves the message table
        // empty.
        DaoRW.deleteMessage(5L, 11);
        assertTrue(DaoRW.getCourses().isEmpty());
        assertEquals("Norway", DaoRW.getCoursesGmdss().get(0).getCountry());
        assertEquals(1, DaoRW.getCoursesGmdss().size());
        assertTrue(DaoRW.getMessages().isEmpty());
    }

    @Test
    public void taskGroupWithItsDailyTasks() {
        // The end lies two days after the start, which matches tasks for days 0, 1 and 2.
        DBTaskGroup group = new DBTaskGroup(null, new Date(0), new Date(2 * 86400000L), 1, "voyage");
        dao.writeTaskGroup(group);
        dao.writeCalendarTasks(Arrays.asList(task(0, group.getId()), task(1, group.getId()), task(2, group.getId())));
        // A day already stored is updated, not added again.
        dao.writeCalendarTasks(Collections.singletonList(task(2, group.getId())));

        DBTaskGroup stored = DaoRW.getTaskGroup(group.getId());
        assertEquals(3, stored.getDBCalendarTaskList().size());
        assertEquals(3, DaoRW.getCalendarTasks().size());
        // All three tasks count as unconsumed, including the one that was written twice.
        assertEquals(3, dao.countUnconsumedTasks());
        // getTaskComments maps a task id to its group's comment.
        assertEquals("voyage", dao.getTaskComments().get(stored.getDBCalendarTaskList().get(0).getId()));

        // Deleting the group takes its daily tasks with it, as the next assertion checks.
        dao.deleteTaskGroup(stored);
        assertTrue(DaoRW.getCalendarTasks().isEmpty());
        assertNull(DaoRW.getTaskGroup(group.getId()));
    }

    private static DBCalendarTask task(int day, long groupId) {
        DBCalendarTask task = new DBCalendarTask();
        task.setStartDate(new Date(day * 86400000L));
        task.setType(2);
        task.setTaskGroupId(groupId);
        return task;
    }

    @Test
    public void dictionaryLookupsByType() {
        // Backend id 48 is used for both a country and a position, so lookups must filter by type.
        // The "Other" entry is stored but is expected to be left out of the listed countries.
        dao.writeDictionaries(Arrays.asList(dict("countries", 48L, "Poland"), dict("countries", 47L, "Norway"),
                dict("countries", 99L, context.getString(pl.itcraft.seamansbook.R.string.other)), dict("positions", 48L, "Master")));

        assertEquals("Poland", DaoRW.getCountry(48L).getKey());
        assertEquals("Master", dao.getPosition(48L).getKey());
        assertEquals(47L, (long) ((DBDictionary) dao.getDictByName("Norway", "countries")).getBackendId());
        assertTrue(dao.hasJobsDicts(false));
        assertFalse(dao.hasAllDicts());
        // The hint row comes first, then the keys in order, without "Other".
        List<DBDictionary> countries = DaoRW.getDictionary("countries", context);
        assertEquals(-1L, (long) countries.get(0).getBackendId());
        assertEquals(Arrays.asList("Norway", "Poland"), Arrays.asList(countries.get(1).getKey(), countries.get(2).getKey()));
        // Three items remain: the hint row, Norway and Poland.
        assertEquals(3, countries.size());

        // Rewriting one type leaves the others.
        dao.writeDictionary(Collections.singletonList(dict("countries", 1L, "Malta")), "countries");
        assertEquals("Malta", DaoRW.getDictionaryWithoutEmptyItem("countries", context).get(0).getKey());
        // This variant has no hint row, so Malta sits at index 0 and is the only item.
        assertEquals(1, DaoRW.getDictionaryWithoutEmptyItem("countries", context).size());
        assertEquals("Master", dao.getPosition(48L).getKey());
    }

    private static DBDictionary dict(String type, long backendId, String key) {
        return new DBDictionary(null, type, backendId, true, key, null);
    }

    @Test
    public void jobOffers() {
        dao.writeJobOffers(Arrays.asList(offer(1L), offer(2L), offer(3L)), true);
        dao.rejectJobOffer(1L);
        dao.banJobOffer(2L);
        // A refresh keeps what the user did to an offer and drops the offers no longer served.
        dao.writeJobOffers(Arrays.asList(offer(1L), offer(2L)), true);

        // Offer 3 is no longer served and goes, while offers 1 and 2 stay with their rejection and
        // ban.
        assertEquals(2, DaoRW.getAllJobs().size());
        List<DBJobsOffer> visible = DaoRW.getJobs();
        assertEquals(1, visible.size());
        DBJobsOffer rejected = visible.get(0);
        // The rejected offer stays visible with status 3, and the banned offer 2 is the one
        // hidden.
        assertEquals(3, (int) rejected.getStatus());
        assertEquals(Arrays.asList(48L, 47L), rejected.getCandidateCountriesList());
        dao.restoreJobOffer(2L);
        // After the ban is lifted, both offers with position type 7 are listed again.
        assertEquals(2, DaoRW.getJobs(7L, 0).size());
        // A rejected offer that is no longer served stays, with its rejection.
        dao.writeJobOffers(Collections.singletonList(offer(2L)), true);
        assertTrue(((DBJobsOffer) DaoRW.getJob(1L)).getIsRejected());
    }

    private static DBJobsOffer offer(long id) {
        DBJobsOffer offer = new DBJobsOffer();
        offer.setId(id);
        offer.setPositionTypeId(7L);
        // Using the id as the publication date gives each offer a different date.
        offer.setPublicationStartDate(new Date(id));
        offer.setStatus(0);
        offer.setIsBanned(false);
        offer.setIsRejected(false);
        offer.setCandidateCountriesList(Arrays.asList(48L, 47L));
        return offer;
    }

    @Test
    public void messagesWithUnreadCount() {
        dao.writeMessages(Arrays.asList(new DBMessages(null, 1L, "a", 0, new Date(10), 0),
                new DBMessages(null, 2L, "b", 10, new Date(30), 1), new DBMessages(null, 3L, "c", 11, new Date(20), 0)));

        // Messages "a" and "c" have 0 as their last argument and are counted; "b" has 1 and is
        // not.
        assertEquals(2, dao.countUnreadMessages());
        // "b" has the latest date, 30, so it is listed first, which means newest first.
        assertEquals("b", DaoRW.getMessages().get(0).getMessageText());
    }

    @Test
    public void adverts() {
        dao.writeAdverts(Collections.singletonList(new DBAdverts(null, "Line", "Crew wanted", "a.png", "http://a")));
        // An empty download keeps the adverts there are.
        dao.writeAdverts(Collections.<DBAdverts>emptyList());

        assertEquals("Line", DaoRW.getAdverts().get(0).getCompanyName());
        assertEquals(1, DaoRW.getAdverts().size());
    }

    @Test
    public void courseCentres() {
        dao.writeTrainingCenters(Arrays.asList(new DBCourseCenter(1L, "Alpha", 48L, true, null, null),
                new DBCourseCenter(2L, "Beta", 47L, true, null, null), new DBCourseCenter(3L, "Gamma", 47L, false, null, null),
                new DBCourseCenter(4L, "Delta", null, true, null, null)));
        dao.writeCourseCenterProxy(Arrays.asList(proxy(1L, true), proxy(2L, false), proxy(3L, true), proxy(4L, true)));

        // The false flag returns two of the four centres linked to course 9. The true flag returns
        // only Alpha, the one of those two whose proxy is promoted.
        assertEquals(2, dao.getCourseCenters(9L, false).size());
        assertEquals("Alpha", dao.getCourseCenters(9L, true).get(0).getCourseCenterName());
        assertEquals(1, dao.getCourseCenters(9L, true).size());
        // subList skips the first entry of the full list. Gamma is absent from what follows.
        assertEquals(Arrays.asList("Delta", "Beta", "Alpha"), dao.getAllCourseCenters(context).subList(1, 4));
    }

    private static DBCourseCenterProxy proxy(long center, boolean promoted) {
        DBCourseCenterProxy proxy = new DBCourseCenterProxy();
        proxy.setCourseCenter(center);
        proxy.setCourseId(9L);
        proxy.setIsPromoted(promoted);
        return proxy;
    }
}
