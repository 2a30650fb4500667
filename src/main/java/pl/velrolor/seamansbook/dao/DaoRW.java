/*
 * Keeps one greenDAO DaoMaster over the app's SQLite database as a process-wide singleton and
 * offers read, write and delete operations for courses, sea services, personal details, education,
 * job offers, adverts, dictionaries, messages, course centers, calendar tasks, task groups and
 * monthly calendar caches. Each public database operation opens a fresh DaoSession with
 * openSession, does its work, and releases it in a finally block with closeSession, so the shared
 * mDaoSession field is non-null only while one operation runs. initialize must run before
 * getInstance. The generic helpers (getList, getAll, getEntity, getEntityByParam, deleteEntity,
 * saveEntity) take small callback interfaces that receive the live session, and most static
 * getters are one-line uses of them. Many operations issue raw SQL assembled from the greenDAO
 * column-name and table-name constants instead of query builders.
 */
package pl.velrolor.seamansbook.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import pl.velrolor.seamansbook.api.data.messages.MessagesResolver;
import pl.velrolor.seamansbook.database.DatabaseHelper;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

/**
 * Singleton reading and writing the local database
 */
public class DaoRW {

    /**
     * Database file name handed to DatabaseHelper when the singleton is built.
     */
    public static final String DB_NAME = "DBSeaMan";

    /**
     * Set only by initialize; every static getter and several instance methods reach the database
     * through it.
     */
    private static DaoRW sInstance;

    /**
     * Holds the writable database opened in the constructor; every session in this class is
     * created from it.
     */
    private DaoMaster mDaoMaster;
    /**
     * Non-null only between a successful openSession and the matching closeSession; openSession
     * treats a non-null value as "busy" and refuses to start another session.
     */
    private DaoSession mDaoSession;

    /**
     * Each call builds a new helper and instance and replaces any previous one, so it should run
     * once, typically during application start-up.
     */
    public static void initialize(Context context) {
        sInstance = new DaoRW(context);
    }

    private DaoRW(Context context) {
        // The null argument selects the default cursor factory; getWritableDatabase opens, creates
        // or upgrades the file through the helper on the calling thread, so construction can
        // block.
        DaoMaster.OpenHelper helper = new DatabaseHelper(context, DB_NAME, null);
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
    }

    /**
     * Fails fast with IllegalStateException instead of returning null when initialize has not run
     * yet.
     */
    public static DaoRW getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Instance wasn't initialized properly");
        }

        return sInstance;
    }

    /**
     * Clears ten tables one after another, each in its own statement; adverts, dictionaries,
     * course centers and course center proxies are left as they are. If a later deletion throws,
     * the tables already cleared stay empty.
     */
    public void deleteAll() {
        // Like every guarded method here, the whole body is skipped when openSession refuses, so
        // the deletion is dropped with only a log line and no exception.
        if (openSession(false)) {
            try {
                mDaoSession.getDBCourseDao().deleteAll();
                mDaoSession.getDBCourseGmdssDao().deleteAll();
                mDaoSession.getDBDetailsDao().deleteAll();
                mDaoSession.getDBEducationDao().deleteAll();
                mDaoSession.getDBJobsOfferDao().deleteAll();
                mDaoSession.getDBSeaServicesDao().deleteAll();
                mDaoSession.getDBMessagesDao().deleteAll();
                mDaoSession.getDBCalendarMonthlyCacheDao().deleteAll();
                mDaoSession.getDBCalendarTaskDao().deleteAll();
                mDaoSession.getDBTaskGroupDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * insertOrReplace overwrites any stored course that has the same primary key, so this acts as
     * an upsert.
     */
    public void writeCourse(DBCourse course) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBCourseDao().insertOrReplace(course);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Writes the whole list in one transaction; entries whose key already exists replace the
     * stored row.
     */
    public void writeCourses(List<DBCourse> list) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBCourseDao().insertOrReplaceInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    public void deleteCourses() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBCourseDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * A non-null id means the row already exists and is updated in place; a null id inserts a new
     * row, and greenDAO writes the generated row id back into the entity.
     */
    public void writeCalendarTask(DBCalendarTask calendarTask) {
        if (openSession(false)) {
            try {
                DBCalendarTaskDao calendarTaskDao = mDaoSession.getDBCalendarTaskDao();

                if (calendarTask.getId() != null) {
                    calendarTaskDao.update(calendarTask);
                } else {
                    calendarTaskDao.insert(calendarTask);
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Upserts tasks keyed by their exact start date instead of their id: a stored task with the
     * same StartDate value receives the incoming type and task group id, and all its other columns
     * (id, consumed flag and so on) are kept. Example: a stored task at millis X with type 0 and
     * group 5, and an incoming task at X with type 1 and group 7, leaves one row at X with type 1
     * and group 7 and its old id.
     */
    public void writeCalendarTasks(List<DBCalendarTask> list) {
        if (openSession(false)) {
            try {
                DBCalendarTaskDao calendarTaskDao = mDaoSession.getDBCalendarTaskDao();

                for (DBCalendarTask task : list) {
                    String startDatePropertyName = DBCalendarTaskDao.Properties.StartDate.columnName;
                    // Every task in the list must have a non-null start date, or getTime throws
                    // and the remaining tasks are not written.
                    long startDateLong = task.getStartDate().getTime();
                    SQLiteDatabase db = mDaoSession.getDatabase();
                    // The equality test against getTime() relies on the StartDate column holding
                    // epoch milliseconds; a task whose date differs by even one millisecond is
                    // treated as new and inserted.
                    Cursor cursor = db.rawQuery("SELECT * FROM DBCALENDAR_TASK WHERE "
                            + startDatePropertyName + " = " + startDateLong, null);

                    DBCalendarTask existing = null;
                    if (cursor != null) {
                        // Only the first matching row is used, so if several stored tasks share a
                        // start date only one of them is updated.
                        if (cursor.moveToFirst()) {
                            // Offset 0 works because SELECT * returns the table's own columns from
                            // the first position on, which is what readEntity expects.
                            existing = calendarTaskDao.readEntity(cursor, 0);
                        }
                    }

                    // The cursor is closed before the update or insert, so no cursor is left open
                    // while the table is written.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (existing != null) {
                        existing.setType(task.getType());
                        existing.setTaskGroupId(task.getTaskGroupId());
                        calendarTaskDao.update(existing);
                    } else {
                        calendarTaskDao.insert(task);
                    }
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Builds a map from calendar task id to the comment of the task group it points to, issuing
     * one primary-key load per task. Tasks whose group cannot be loaded get no entry, and the
     * method returns null instead of an empty map when the session is busy.
     */
    public LongSparseArray<String> getTaskComments() {
        if (openSession(false)) {
            try {
                LongSparseArray<String> taskComments;
                List<DBCalendarTask> list = mDaoSession.getDBCalendarTaskDao().loadAll();

                // Sized for the worst case of one entry per task.
                taskComments = new LongSparseArray<>(list.size());
                DBTaskGroupDao taskGroupDao = mDaoSession.getDBTaskGroupDao();
                for (DBCalendarTask task : list) {
                    DBTaskGroup dbTaskGroup = taskGroupDao.load(task.getTaskGroupId());

                    if (dbTaskGroup != null) {
                        taskComments.put(task.getId(), dbTaskGroup.getComment());
                    }
                }

                return taskComments;
            } finally {
                closeSession();
            }
        }
        return null;
    }

    /**
     * Upsert by primary key; a group with an existing id replaces the stored one.
     */
    public void writeTaskGroup(DBTaskGroup taskGroup) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBTaskGroupDao().insertOrReplace(taskGroup);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Same id-based update-or-insert rule as writeCalendarTask.
     */
    public void writeCourseGmdss(DBCourseGmdss entity) {
        if (openSession(false)) {
            try {
                DBCourseGmdssDao dao = mDaoSession.getDBCourseGmdssDao();

                if (entity.getId() != null) {
                    dao.update(entity);
                } else {
                    dao.insert(entity);
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Uses a plain batch insert in one transaction, unlike writeCourses, which replaces rows with
     * matching keys.
     */
    public void writeCourseGmdssList(List<DBCourseGmdss> list) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBCourseGmdssDao().insertInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Removes every GMDSS course row, typically before writeCourseGmdssList reloads them.
     */
    public void deleteCoursesGmdss() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBCourseGmdssDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Non-null id updates the stored education entry; null id inserts it and receives the
     * generated id.
     */
    public void writeEducation(DBEducation education) {
        if (openSession(false)) {
            try {
                DBEducationDao dao = mDaoSession.getDBEducationDao();

                if (education.getId() != null) {
                    dao.update(education);
                } else {
                    dao.insert(education);
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Plain batch insert in one transaction; combine with deleteEducation when the list is meant
     * to replace the stored one.
     */
    public void writeEducations(List<DBEducation> list) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBEducationDao().insertInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    public void deleteEducation() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBEducationDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Same id-based update-or-insert rule as the other single-entity writers.
     */
    public void writeJobsOffer(DBJobsOffer jobsOffer) {
        if (openSession(false)) {
            try {
                DBJobsOfferDao dao = mDaoSession.getDBJobsOfferDao();

                if (jobsOffer.getId() != null) {
                    dao.update(jobsOffer);
                } else {
                    dao.insert(jobsOffer);
                }
            } finally {
                closeSession();
            }
        }
    }

    public void deleteJobsOffer() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBJobsOfferDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Updates when the entity already has an id, otherwise inserts it and gets the new row id
     * assigned.
     */
    public void writeSeaServices(DBSeaServices seaServices) {
        if (openSession(false)) {
            try {
                DBSeaServicesDao dao = mDaoSession.getDBSeaServicesDao();

                if (seaServices.getId() != null) {
                    dao.update(seaServices);
                } else {
                    dao.insert(seaServices);
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Batch insert in one transaction with no replacement of existing keys.
     */
    public void writeSeaServicesList(List<DBSeaServices> list) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBSeaServicesDao().insertInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Performs the same single-transaction batch insert as writeSeaServicesList.
     */
    public void insertSeaServices(List<DBSeaServices> list) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBSeaServicesDao().insertInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    public void deleteSeaServices() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBSeaServicesDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Picks the details row of type 1 with the lowest id and resolves its name to a "countries"
     * dictionary entry. Returns null when no such row exists, when no dictionary entry matches, or
     * when the session is busy.
     */
    public DBDictionary getFirstPassportCountry() {
        DBDetails entity = null;
        if (openSession(false)) {
            try {
                QueryBuilder<DBDetails> query = mDaoSession.getDBDetailsDao().queryBuilder()
                        .where(DBDetailsDao.Properties.Type.eq(1))
                        .orderAsc(DBDetailsDao.Properties.Id);

                List<DBDetails> result = query.list();

                // Only the first row of the ascending-id result matters; any further type-1 rows
                // are ignored.
                if (result != null && result.size() >= 1) {
                    entity = result.get(0);
                }
            } finally {
                closeSession();
            }
        }

        // The dictionary lookup runs after the finally block on purpose: getDictByName opens its
        // own session, and openSession would refuse while this method's session was still active.
        if (entity != null) {
            return (DBDictionary) DaoRW.getInstance().getDictByName(entity.getName(), "countries");
        } else {
            return null;
        }
    }

    /**
     * Non-null id updates the stored details entry, null id inserts it.
     */
    public void writeDetails(DBDetails entity) {
        if (openSession(false)) {
            try {
                DBDetailsDao dao = mDaoSession.getDBDetailsDao();

                if (entity.getId() != null) {
                    dao.update(entity);
                } else {
                    dao.insert(entity);
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Overload for lists: one transaction that inserts new rows and replaces rows with matching
     * keys.
     */
    public void writeDetails(List<DBDetails> list) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBDetailsDao().insertOrReplaceInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    public void deleteDetails() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBDetailsDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Merges a downloaded list of offers into the local table while keeping what the user decided
     * on the device: for an offer already stored, the local banned flag, rejected flag and status
     * overwrite the incoming ones before the upsert. With removeOtherNotRejected set, stored
     * offers missing from the list are then deleted unless they are rejected. Example: stored
     * offers 1 (rejected), 2 and 3; incoming [2, 4] with the flag set leaves 1, 2 (with its local
     * flags) and 4.
     */
    public void writeJobOffers(List<DBJobsOffer> list, boolean removeOtherNotRejected) {
        if (openSession(false)) {
            List<Long> ids = new ArrayList<>();
            try {
                DBJobsOfferDao dao = mDaoSession.getDBJobsOfferDao();

                for (DBJobsOffer offer : list) {
                    // Each incoming offer must carry its id, since that key drives both the lookup
                    // of the local copy and the later NOT IN filter.
                    DBJobsOffer localOffer = dao.load(offer.getId());
                    if (localOffer != null) {
                        offer.setIsBanned(localOffer.getIsBanned());
                        offer.setIsRejected(localOffer.getIsRejected());
                        offer.setStatus(localOffer.getStatus());
                    }
                    dao.insertOrReplace(offer);
                    ids.add(offer.getId());
                }

                // The isEmpty check means an empty download never prunes anything, so the local
                // offers survive when the server sends nothing.
                if (!ids.isEmpty() && removeOtherNotRejected) {
                    dao.queryBuilder()
                            .where(DBJobsOfferDao.Properties.Id.notIn(ids), DBJobsOfferDao.Properties.IsRejected.eq(false))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Replaces the stored adverts only when the new list has at least one entry; an empty list
     * leaves the old adverts in place. The delete and the insert run as separate operations.
     */
    public void writeAdverts(List<DBAdverts> list) {
        if (openSession(false)) {
            try {
                DBAdvertsDao dao = mDaoSession.getDBAdvertsDao();

                if (!list.isEmpty()) {
                    dao.deleteAll();
                    dao.insertInTx(list);
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Replaces the whole dictionary table inside one transaction, so a failure rolls back to the
     * previous contents rather than leaving the table half empty.
     */
    public void writeDictionaries(List<DBDictionary> list) {
        if (openSession(false)) {
            try {
                mDaoSession.runInTx(() -> {
                    DBDictionaryDao dao = mDaoSession.getDBDictionaryDao();
                    dao.deleteAll();
                    // Removing the table's SQLITE_SEQUENCE row resets its AUTOINCREMENT counter,
                    // so rows inserted next without an explicit id are numbered from 1 again
                    // instead of continuing after the deleted ones.
                    mDaoSession.getDatabase().execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'DBDICTIONARY'");
                    dao.insertInTx(list);
                });
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Replaces only the entries of one dictionary type; other types keep their rows. The delete
     * and the insert are separate steps, not one transaction.
     */
    public void writeDictionary(List<DBDictionary> list, String type) {
        if (openSession(false)) {
            try {
                DBDictionaryDao dao = mDaoSession.getDBDictionaryDao();

                dao.queryBuilder()
                        .where(DBDictionaryDao.Properties.Type.eq(type))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                dao.insertInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    public void deleteDicts() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBDictionaryDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    public void writeMessages(List<DBMessages> list) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBMessagesDao().insertInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    public void writeMessage(DBMessages message) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBMessagesDao().insertOrReplace(message);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Entries reported empty by isCacheEmpty are removed by id instead of being stored, and an
     * empty entry without an id is skipped because nothing can exist for it; every other entry is
     * upserted by primary key.
     */
    public void writeCalendarMonthlyCache(List<DBCalendarMonthlyCache> list) {
        for (DBCalendarMonthlyCache cache : list) {
            System.out.println(cache.getId());
        }
        if (openSession(false)) {
            try {
                DBCalendarMonthlyCacheDao dao = mDaoSession.getDBCalendarMonthlyCacheDao();

                for (DBCalendarMonthlyCache cache : list) {
                    if (cache.isCacheEmpty()) {
                        if (cache.getId() != null) {
                            dao.deleteByKey(cache.getId());
                        }
                    } else {
                        dao.insertOrReplace(cache);
                    }
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Full replacement of the course center table; insertOrReplaceInTx also means that when two
     * list entries share an id, the later one wins.
     */
    public void writeTrainingCenters(List<DBCourseCenter> list) {
        if (openSession(false)) {
            try {
                DBCourseCenterDao dao = mDaoSession.getDBCourseCenterDao();
                dao.deleteAll();
                dao.insertOrReplaceInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Appends course-to-center links without clearing old ones; deleteTrainingCenters clears both
     * this table and the centers.
     */
    public void writeCourseCenterProxy(List<DBCourseCenterProxy> list) {
        if (openSession(false)) {
            try {
                mDaoSession.getDBCourseCenterProxyDao().insertInTx(list);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Callback types for the generic helpers below: each receives the session that DaoRW has just
     * opened and closes right after the call, so an implementation should do all its work inside
     * the call and not keep the session.
     */
    public interface DaoQueryBuilder<T> {
        QueryBuilder<T> buildQuery(DaoSession daoSession);
    }

    /**
     * Lets the caller run the query itself and return the finished list.
     */
    public interface EntitiesQueryBuilder<T> {
        List<T> buildEntityQuery(DaoSession daoSession);
    }

    /**
     * Returns a single entity, or null, typed as the raw type so callers cast the result.
     */
    public interface SingleEntityQueryBuilder<T> {
        T buildSingleEntityQuery(DaoSession daoSession);
    }

    /**
     * Runs a deletion against the open session; nothing is returned.
     */
    public interface DeleteQueryBuilder {
        void deleteEntity(DaoSession daoSession);
    }

    /**
     * Runs arbitrary writes against the open session.
     */
    public interface SaveEntityBuilder {
        void save(DaoSession daoSession);
    }

    /**
     * Runs the caller's builder with list(); returns null instead of a list when the session is
     * busy, so callers that go straight to the result must expect null.
     */
    public <T> List<T> getList(DaoQueryBuilder<T> queryBuilder) {
        List<T> result = null;

        if (openSession(false)) {
            try {
                QueryBuilder<T> query = queryBuilder.buildQuery(mDaoSession);
                result = query.list();
            } finally {
                closeSession();
            }
        }

        return result;
    }

    /**
     * Returns whatever the callback produced, or null when the session is busy.
     */
    public <T> List<T> getAll(EntitiesQueryBuilder<T> queryBuilder) {
        List<T> result = null;

        if (openSession(false)) {
            try {
                result = queryBuilder.buildEntityQuery(mDaoSession);
            } finally {
                closeSession();
            }
        }

        return result;
    }

    /**
     * unique() returns null for no match and throws a greenDAO DaoException when more than one row
     * matches, so the builder must narrow to at most one row.
     */
    public <T> Object getEntity(DaoQueryBuilder<T> queryBuilder) {
        Object result = null;

        if (openSession(false)) {
            try {
                QueryBuilder<T> query = queryBuilder.buildQuery(mDaoSession);
                result = query.unique();
            } finally {
                closeSession();
            }
        }

        return result;
    }

    /**
     * Raw-typed so callers cast the returned entity; null when nothing matches or the session is
     * busy.
     */
    public Object getEntityByParam(SingleEntityQueryBuilder queryBuilder) {
        Object result = null;

        if (openSession(false)) {
            try {
                result = queryBuilder.buildSingleEntityQuery(mDaoSession);
            } finally {
                closeSession();
            }
        }

        return result;
    }

    /**
     * Runs the caller's deletion inside a managed session; does nothing when the session is busy.
     */
    public void deleteEntity(DeleteQueryBuilder builder) {
        if (openSession(false)) {
            try {
                builder.deleteEntity(mDaoSession);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Runs the caller's writes inside a managed session; does nothing when the session is busy.
     */
    public void saveEntity(SaveEntityBuilder builder) {
        if (openSession(false)) {
            try {
                builder.save(mDaoSession);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Runs a SELECT and collects one named column as strings in cursor order; column must appear
     * in the result set, since getColumnIndex returns -1 for an unknown name. Returns null when
     * the session is busy.
     */
    public Object executeRawQuery(String query, String column) {
        if (openSession(false)) {
            List<String> list = new ArrayList<>();
            try {
                Cursor c = mDaoSession.getDatabase().rawQuery(query, null);

                while (c.moveToNext()) {
                    list.add(c.getString(c.getColumnIndex(column)));
                }
                c.close();

            } finally {
                closeSession();
            }
            return list;
        }

        return null;
    }

    /**
     * Reads one column as longs using the session the caller already holds, without opening or
     * closing one; returns null when session is null.
     */
    public List<Long> getKeys(String query, String column, DaoSession session) {
        if (session != null) {
            List<Long> list = new ArrayList<>();
            Cursor c = session.getDatabase().rawQuery(query, null);

            while (c.moveToNext()) {
                list.add(c.getLong(c.getColumnIndex(column)));
            }
            c.close();

            return list;
        }

        return null;
    }

    /**
     * Builds and runs a SELECT of linked center ids for one course from the proxy table,
     * optionally limited to promoted links. Example: courseId 42 with isPromoted true gives "WHERE
     * <course id column> = 42 AND <promoted column> = 1". The query runs on mDaoSession, so this
     * must be called while a session is open, as getCourseCenters does.
     */
    public List<Long> getCourseCentersIds(DaoSession daoSession, long courseId, boolean isPromoted) {
        List<Long> list = new ArrayList<>();

        StringBuilder query = new StringBuilder("SELECT ");
        query.append(DBCourseCenterProxyDao.Properties.CourseCenter.columnName)
                .append(" FROM ")
                .append(DBCourseCenterProxyDao.TABLENAME)
                .append(" WHERE ")
                .append(DBCourseCenterProxyDao.Properties.CourseId.columnName)
                .append(" = ")
                .append(courseId);

        if (isPromoted) {
            query.append(" AND ")
                    .append(DBCourseCenterProxyDao.Properties.IsPromoted.columnName)
                    .append(" = ")
                    .append("1");
        }

        Cursor c = mDaoSession.getDatabase().rawQuery(query.toString(), null);

        while (c.moveToNext()) {
            list.add(c.getLong(c.getColumnIndex(DBCourseCenterProxyDao.Properties.CourseCenter.columnName)));
        }
        c.close();

        return list;
    }

    /**
     * Executes a statement that returns no rows, such as the UPDATE strings built by the job offer
     * helpers; skipped when the session is busy.
     */
    public void executeRawQuery(String query) {
        if (openSession(false)) {
            try {
                mDaoSession.getDatabase().execSQL(query);
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Counts messages whose Status equals the UNREAD backend status; answers 0 when the session is
     * busy, which callers cannot tell apart from "no unread messages".
     */
    public long countUnreadMessages() {
        if (openSession(false)) {
            try {
                CountQuery<DBMessages> countQuery = mDaoSession.getDBMessagesDao().queryBuilder()
                        .where(DBMessagesDao.Properties.Status.eq(MessagesResolver.MessageBackendStatus.UNREAD))
                        .buildCount();

                return countQuery.count();
            } finally {
                closeSession();
            }
        } else {
            return 0;
        }
    }

    /**
     * Runs the whole query and counts the returned rows through the cursor, so the query should be
     * a plain SELECT; 0 when the session is busy.
     */
    public int getCount(String query) {
        int count = 0;

        if (openSession(false)) {
            try {
                Cursor c = mDaoSession.getDatabase().rawQuery(query, null);
                count = c.getCount();
                c.close();

            } finally {
                closeSession();
            }
        }

        return count;
    }

    /**
     * Counts rows on mDaoSession without opening a session, so it only works while one is already
     * open, as in countConsumedDays.
     */
    public int getCountInSession(String query, DaoSession session) {
        Cursor c = mDaoSession.getDatabase().rawQuery(query, null);
        int count = c.getCount();
        c.close();

        return count;
    }

    /**
     * Gatekeeper for the single shared session: if one is active it logs and returns false (or
     * throws when throwIfBusy is set) instead of nesting, which is why helpers that open a session
     * cannot be called from inside another session. Every call shown passes false.
     */
    private boolean openSession(boolean throwIfBusy) {
        if (mDaoSession != null) {
            if (throwIfBusy) {
                throw new IllegalStateException("Session is still active");
            } else {
                Log.e(DaoRW.class.getSimpleName(), "Session is still active");
            }

            return false;
        }

        // Each new session has its own entity identity scope, which closeSession clears
        // afterwards.
        mDaoSession = mDaoMaster.newSession();

        return true;
    }

    /**
     * clear() drops the session's cached entities so the next session reloads rows from the
     * database; resetting the field to null is what lets openSession succeed again.
     */
    private void closeSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    /**
     * All sea services, newest sign-off first.
     */
    public static List<DBSeaServices> getSeaServices() {
        return DaoRW.getInstance().getAll(new DaoRW.EntitiesQueryBuilder<DBSeaServices>() {
            @Override
            public List<DBSeaServices> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBSeaServicesDao().queryBuilder()
                        .orderDesc(DBSeaServicesDao.Properties.SignOff)
                        .list();
            }
        });
    }

    /**
     * The six sea services with the latest sign-off dates, most recent first.
     */
    public static List<DBSeaServices> getCvSeaServices() {
        return DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBSeaServices>() {
            @Override
            public QueryBuilder<DBSeaServices> buildQuery(DaoSession daoSession) {
                return daoSession.getDBSeaServicesDao().queryBuilder()
                        .orderDesc(DBSeaServicesDao.Properties.SignOff)
                        .limit(6);
            }
        });
    }

    /**
     * Courses ordered by expiry date, latest expiry first.
     */
    public static List<DBCourse> getCourses() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBCourse>() {
            @Override
            public List<DBCourse> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCourseDao().queryBuilder()
                        .orderDesc(DBCourseDao.Properties.ExpiredDate)
                        .list();
            }
        });
    }

    /**
     * Courses in ascending course-name order.
     */
    public static List<DBCourse> getCoursesSortedByName() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBCourse>() {
            @Override
            public List<DBCourse> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCourseDao().queryBuilder()
                        .orderAsc(DBCourseDao.Properties.CourseName)
                        .list();
            }
        });
    }

    /**
     * GMDSS courses in the order the query returns them, with no explicit sort.
     */
    public static List<DBCourseGmdss> getCoursesGmdss() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBCourseGmdss>() {
            @Override
            public List<DBCourseGmdss> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCourseGmdssDao().queryBuilder()
                        .list();
            }
        });
    }

    /**
     * Every stored advert, unsorted.
     */
    public static List<DBAdverts> getAdverts() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBAdverts>() {
            @Override
            public List<DBAdverts> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBAdvertsDao().loadAll();
            }
        });
    }

    /**
     * Loads a course by primary key; returns null when it does not exist or the session is busy,
     * and the caller casts the result.
     */
    public static Object getCourse(final long id) {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCourseDao().load(id);
            }
        });
    }

    /**
     * Every stored details row, unsorted.
     */
    public static List<DBDetails> getDetails() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBDetails>() {
            @Override
            public List<DBDetails> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBDetailsDao().loadAll();
            }
        });
    }

    /**
     * Opens a session around the three-argument overload; null when the session is busy or the row
     * is missing.
     */
    public DBDetails getDetail(final long detailsId, final int type) {
        DBDetails result = null;

        if (openSession(false)) {
            try {
                result = getDetail(detailsId, type, mDaoSession);
            } finally {
                closeSession();
            }
        }

        return result;
    }

    /**
     * Loads by primary key through the given session, which must be open.
     */
    public DBDetails getDetail(final long detailsId, final int type, DaoSession daoSession) {
        return daoSession.getDBDetailsDao().load(detailsId);
    }

    /**
     * Primary-key lookup cast to DBSeaServices; null when missing or when the session is busy.
     */
    public static DBSeaServices getSeaService(final long id) {
        return (DBSeaServices) DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                return daoSession.getDBSeaServicesDao().load(id);
            }
        });
    }

    /**
     * The 100 newest messages by date; older ones are not returned.
     */
    public static List<DBMessages> getMessages() {
        return DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBMessages>() {
            @Override
            public QueryBuilder<DBMessages> buildQuery(DaoSession daoSession) {
                return daoSession.getDBMessagesDao().queryBuilder()
                        .orderDesc(DBMessagesDao.Properties.Date)
                        .limit(100);
            }
        });
    }

    /**
     * Non-banned offers, with not-rejected ones first, then by descending id, then by descending
     * publication start date.
     */
    public static List<DBJobsOffer> getJobs() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBJobsOffer>() {
            @Override
            public List<DBJobsOffer> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBJobsOfferDao().queryBuilder()
                        .where(DBJobsOfferDao.Properties.IsBanned.eq(0))
                        .orderAsc(DBJobsOfferDao.Properties.IsRejected)
                        .orderDesc(DBJobsOfferDao.Properties.Id)
                        .orderDesc(DBJobsOfferDao.Properties.PublicationStartDate)
                        .list();
            }
        });
    }

    /**
     * Every offer, including banned and rejected ones.
     */
    public static List<DBJobsOffer> getAllJobs() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBJobsOffer>() {
            @Override
            public List<DBJobsOffer> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBJobsOfferDao().loadAll();
            }
        });
    }

    /**
     * Looks up a job offer by id through a query; null when missing.
     */
    public static Object getJob(final long id) {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                return daoSession.getDBJobsOfferDao().queryBuilder()
                        .where(DBJobsOfferDao.Properties.Id.eq(id))
                        .unique();
            }
        });
    }

    /**
     * All details rows of the given type, in the order the query returns them.
     */
    public static List<DBDetails> getDetailsWithType(final int type) {
        return DaoRW.getInstance().getList(new DaoQueryBuilder<DBDetails>() {
            @Override
            public QueryBuilder<DBDetails> buildQuery(DaoSession daoSession) {
                return daoSession.getDBDetailsDao().queryBuilder()
                        .where(DBDetailsDao.Properties.Type.eq(type));
            }
        });
    }

    /**
     * Every education row, unsorted.
     */
    public static List<DBEducation> getEducation() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBEducation>() {
            @Override
            public List<DBEducation> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBEducationDao().loadAll();
            }
        });
    }

    /**
     * Non-banned offers filtered by position type and department, where a value of 0 or less means
     * "no filter on that field". Example: (3, 0) keeps only offers with PositionTypeId 3 from any
     * department; (0, 0) keeps every non-banned offer. Sorting matches getJobs().
     */
    public static List<Object> getJobs(final long positionTypeId, final long departmentId) {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<Object>() {
            @Override
            public List<Object> buildEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBJobsOffer> query = daoSession.getDBJobsOfferDao().queryBuilder();

                query.where(DBJobsOfferDao.Properties.IsBanned.eq(0));

                if (positionTypeId > 0 && departmentId > 0) {
                    query.where(query.and(
                            DBJobsOfferDao.Properties.PositionTypeId.eq(positionTypeId),
                            DBJobsOfferDao.Properties.DepartmentId.eq(departmentId)
                    ));
                } else if (positionTypeId > 0) {
                    query.where(DBJobsOfferDao.Properties.PositionTypeId.eq(positionTypeId));
                } else if (departmentId > 0) {
                    query.where(DBJobsOfferDao.Properties.DepartmentId.eq(departmentId));
                }

                // The double cast turns List<DBJobsOffer> into List<Object> to fit the
                // Object-typed callback; it changes no data.
                return (List<Object>) (List) query.orderAsc(DBJobsOfferDao.Properties.IsRejected)
                        .orderDesc(DBJobsOfferDao.Properties.Id)
                        .orderDesc(DBJobsOfferDao.Properties.PublicationStartDate)
                        .list();
            }
        });
    }

    /**
     * Clears the monthly cache, the tasks and the task groups; every other table is untouched.
     */
    public void deleteAllCalendarRelatedData() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBCalendarMonthlyCacheDao().deleteAll();
                mDaoSession.getDBCalendarTaskDao().deleteAll();
                mDaoSession.getDBTaskGroupDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Deletes tasks starting before the cutoff returned by DateHelper.getDateYearsAgo(yearSpread),
     * and monthly cache rows before the cutoff month. Example with a cutoff in month 5 of year Y:
     * cache rows for year Y-1 or earlier go, as do months 1 to 4 of year Y.
     */
    public void deleteOldTasks(final int yearSpread) {
        if (openSession(false)) {
            final DateTime beforeYears = DateHelper.getDateYearsAgo(yearSpread);
            try {
                DBCalendarTaskDao dbCalendarTaskDao = mDaoSession.getDBCalendarTaskDao();
                DBCalendarMonthlyCacheDao dbCalendarMonthlyCacheDao = mDaoSession.getDBCalendarMonthlyCacheDao();

                // A bulk SQL delete; entities already cached in the session are not detached,
                // which is harmless here because closeSession clears the session right after.
                dbCalendarTaskDao.queryBuilder().where(DBCalendarTaskDao.Properties.StartDate.lt(beforeYears.toDate())).buildDelete().executeDeleteWithoutDetachingEntities();

                QueryBuilder<DBCalendarMonthlyCache> queryCalendarMonth = dbCalendarMonthlyCacheDao.queryBuilder();
                // The first branch covers earlier months of the cutoff year (and of earlier
                // years); the second catches every month of any year before the cutoff year.
                queryCalendarMonth.whereOr(
                        queryCalendarMonth.and(
                                DBCalendarMonthlyCacheDao.Properties.Month.lt(beforeYears.getMonthOfYear()),
                                DBCalendarMonthlyCacheDao.Properties.Year.le(beforeYears.getYear())
                        ),
                        DBCalendarMonthlyCacheDao.Properties.Year.le(beforeYears.getYear() - 1)
                );
                queryCalendarMonth.buildDelete().executeDeleteWithoutDetachingEntities();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Every calendar task, unsorted.
     */
    public static List<DBCalendarTask> getCalendarTasks() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBCalendarTask>() {
            @Override
            public List<DBCalendarTask> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCalendarTaskDao().loadAll();
            }
        });
    }

    /**
     * The task with the earliest start date; limit(1) keeps unique() from throwing when several
     * tasks exist.
     */
    public static Object getFirstTask() {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCalendarTaskDao()
                        .queryBuilder()
                        .orderAsc(DBCalendarTaskDao.Properties.StartDate)
                        .limit(1)
                        .unique();
            }
        });
    }

    /**
     * The task with the latest start date, again limited to one row so unique() cannot throw.
     */
    public static Object getLastTask() {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCalendarTaskDao()
                        .queryBuilder()
                        .orderDesc(DBCalendarTaskDao.Properties.StartDate)
                        .limit(1)
                        .unique();
            }
        });
    }

    /**
     * Exact start-date match; unique() throws if two tasks share that start date and returns null
     * if none does.
     */
    public static Object getSingleCalendarTask(final Date date) {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCalendarTaskDao()
                        .queryBuilder()
                        .where(DBCalendarTaskDao.Properties.StartDate.eq(date))
                        .unique();
            }
        });
    }

    /**
     * Tasks whose start date lies within the month bounds from DateHelper, both ends inclusive;
     * month and year numbering follow DateHelper.
     */
    public static List<DBCalendarTask> getMonthlyCalendarTasks(final int monthNumber, final int yearNumber) {
        return DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBCalendarTask>() {
            @Override
            public QueryBuilder<DBCalendarTask> buildQuery(DaoSession daoSession) {
                QueryBuilder<DBCalendarTask> query = daoSession.getDBCalendarTaskDao().queryBuilder();

                query.where(
                        query.and(
                                DBCalendarTaskDao.Properties.StartDate.ge(DateHelper.getMonthStart(monthNumber, yearNumber)),
                                DBCalendarTaskDao.Properties.StartDate.le(DateHelper.getMonthEnd(monthNumber, yearNumber))
                        )
                ).build();
                return query;
            }
        });
    }

    /**
     * Tasks starting between the two dates, both ends inclusive.
     */
    public static List<DBCalendarTask> getCalendarTasksPeriodically(final Date startDate, final Date endDate) {
        return DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBCalendarTask>() {
            @Override
            public QueryBuilder<DBCalendarTask> buildQuery(DaoSession daoSession) {
                QueryBuilder<DBCalendarTask> query = daoSession.getDBCalendarTaskDao().queryBuilder();

                query.where(
                        query.and(
                                DBCalendarTaskDao.Properties.StartDate.ge(startDate),
                                DBCalendarTaskDao.Properties.StartDate.le(endDate)
                        )
                ).build();
                return query;
            }
        });
    }

    /**
     * Tasks starting within the inclusive range that belong to any group other than groupId. Tasks
     * with no group are excluded too, because a SQL inequality with NULL is never true.
     */
    public static List<DBCalendarTask> getCollidingCalendarTasks(final Date startDate, final Date endDate, final long groupId) {
        return DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBCalendarTask>() {
            @Override
            public QueryBuilder<DBCalendarTask> buildQuery(DaoSession daoSession) {
                QueryBuilder<DBCalendarTask> query = daoSession.getDBCalendarTaskDao().queryBuilder();

                query
                        .where(
                                query.and(
                                        query.and(
                                                DBCalendarTaskDao.Properties.StartDate.ge(startDate),
                                                DBCalendarTaskDao.Properties.StartDate.le(endDate)
                                        ),
                                        DBCalendarTaskDao.Properties.TaskGroupId.notEq(groupId)
                                )
                        ).build();
                return query;
            }
        });
    }

    /**
     * Every task linked to the given group.
     */
    public static List<DBCalendarTask> getCalendarTasksForGroup(final long taskGroupId) {
        return DaoRW.getInstance().getList(new DaoQueryBuilder<DBCalendarTask>() {
            @Override
            public QueryBuilder<DBCalendarTask> buildQuery(DaoSession daoSession) {
                return daoSession.getDBCalendarTaskDao().queryBuilder()
                        .where(DBCalendarTaskDao.Properties.TaskGroupId.eq(taskGroupId));
            }
        });
    }

    /**
     * Every cached month, unsorted.
     */
    public static List<DBCalendarMonthlyCache> getCalendarCache() {
        return DaoRW.getInstance().getAll(new EntitiesQueryBuilder<DBCalendarMonthlyCache>() {
            @Override
            public List<DBCalendarMonthlyCache> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCalendarMonthlyCacheDao().loadAll();
            }
        });
    }

    /**
     * The cache entry for one month and year; goes through getEntity, so a duplicate month/year
     * pair makes unique() throw.
     */
    public static Object getSingleCalendarCache(final int month, final int year) {
        return DaoRW.getInstance().getEntity(new DaoQueryBuilder<DBCalendarMonthlyCache>() {
            @Override
            public QueryBuilder<DBCalendarMonthlyCache> buildQuery(DaoSession daoSession) {
                QueryBuilder<DBCalendarMonthlyCache> query = daoSession.getDBCalendarMonthlyCacheDao().queryBuilder();

                query.where(
                        query.and(
                                DBCalendarMonthlyCacheDao.Properties.Month.eq(month),
                                DBCalendarMonthlyCacheDao.Properties.Year.eq(year)
                        )
                ).build();
                return query;
            }
        });
    }

    /**
     * All cached months of one year, unsorted.
     */
    public static List<DBCalendarMonthlyCache> getYearCalendarCache(final int year) {
        return DaoRW.getInstance().getList(new DaoQueryBuilder<DBCalendarMonthlyCache>() {
            @Override
            public QueryBuilder<DBCalendarMonthlyCache> buildQuery(DaoSession daoSession) {
                QueryBuilder<DBCalendarMonthlyCache> query = daoSession.getDBCalendarMonthlyCacheDao().queryBuilder();

                query
                        .where(DBCalendarMonthlyCacheDao.Properties.Year.eq(year))
                        .build();
                return query;
            }
        });
    }

    /**
     * Finds a "positions" dictionary entry by backend id; limit(1) returns one entry even if
     * duplicates exist. Calls getEntityByParam on this instance, so it also returns null when the
     * session is busy.
     */
    public DBDictionary getPosition(final long backendId) {
        return (DBDictionary) getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBDictionary> query = daoSession.getDBDictionaryDao().queryBuilder();
                query.where(
                        query.and(
                                DBDictionaryDao.Properties.BackendId.eq(backendId),
                                DBDictionaryDao.Properties.Type.eq("positions")
                        )
                );
                return query.limit(1).unique();
            }
        });
    }

    /**
     * Finds a "countries" entry by backend id; without a limit, duplicate rows for one id make
     * unique() throw.
     */
    public static DBDictionary getCountry(final long backendId) {
        return (DBDictionary) DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBDictionary> query = daoSession.getDBDictionaryDao().queryBuilder();

                query.where(
                        query.and(
                                DBDictionaryDao.Properties.BackendId.eq(backendId),
                                DBDictionaryDao.Properties.Type.eq("countries")
                        )
                );
                return query.unique();
            }
        });
    }

    /**
     * Fetches all "countries" entries whose backend id is in the list; unlike getList, returns an
     * empty list rather than null when the session is busy.
     */
    public List<DBDictionary> getCountries(final List<Long> backendIds) {
        List<DBDictionary> result = new ArrayList<>();

        if (openSession(false)) {
            try {
                result = mDaoSession.getDBDictionaryDao().queryBuilder()
                        .where(DBDictionaryDao.Properties.BackendId.in(backendIds), DBDictionaryDao.Properties.Type.eq("countries"))
                        .list();
            } finally {
                closeSession();
            }
        }

        return result;
    }

    /**
     * Groups whose start date falls within the given year (bounds from DateHelper, inclusive),
     * latest end date first.
     */
    public static List<DBTaskGroup> getTaskGroups(final int year) {
        return DaoRW.getInstance().getList(new DaoQueryBuilder<DBTaskGroup>() {
            @Override
            public QueryBuilder<DBTaskGroup> buildQuery(DaoSession daoSession) {
                QueryBuilder<DBTaskGroup> query = daoSession.getDBTaskGroupDao().queryBuilder();
                query.where(
                        query.and(
                                DBTaskGroupDao.Properties.StartDate.ge(DateHelper.getYearStart(year)),
                                DBTaskGroupDao.Properties.StartDate.le(DateHelper.getYearEnd(year))
                        )
                );
                return query.orderDesc(DBTaskGroupDao.Properties.EndDate);
            }
        });
    }

    /**
     * Trims a group's tasks to a window: tasks of taskGroupId starting before start or after end
     * are deleted, and tasks on either boundary are kept. Example: group 7 shortened to days 10 to
     * 20 loses its tasks on day 9 and day 21; other groups are untouched.
     */
    public void deleteCalendarTasks(final long taskGroupId, final Date start, final Date end) {
        if (openSession(false)) {
            try {
                QueryBuilder<DBCalendarTask> query = mDaoSession.getDBCalendarTaskDao().queryBuilder();

                query.where(
                        query.and(
                                query.or(
                                        DBCalendarTaskDao.Properties.StartDate.lt(start),
                                        DBCalendarTaskDao.Properties.StartDate.gt(end)
                                ),
                                DBCalendarTaskDao.Properties.TaskGroupId.eq(taskGroupId)
                        )
                )
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Removes task groups that start before January 1st two years before the current year,
     * together with their tasks, and cache rows for years before that. Example in year Y: groups
     * starting before Y-2 and cache rows for Y-3 and earlier are removed. Tasks with no group, or
     * whose group starts later, stay even if their dates are old.
     */
    public void deleteOldTasks() {
        if (openSession(false)) {
            try {
                Date date = DateHelper.getYearStart(DateTime.now().getYear() - 2);

                DBCalendarTaskDao calendarTaskDao = mDaoSession.getDBCalendarTaskDao();

                DBCalendarMonthlyCacheDao calendarMonthlyCacheDao = mDaoSession.getDBCalendarMonthlyCacheDao();

                DBTaskGroupDao taskGroupDao = mDaoSession.getDBTaskGroupDao();
                // Loading the groups as entities, not a bulk delete, is needed so each group's
                // task list can be reached through its to-many relation.
                List<DBTaskGroup> oldTaskGroups = taskGroupDao.queryBuilder()
                        .where(DBTaskGroupDao.Properties.StartDate.lt(date))
                        .list();

                for (DBTaskGroup oldTaskGroup : oldTaskGroups) {
                    // Deletes the tasks reached through the to-many relation, then resets the
                    // cached list and refreshes the group so the entity no longer holds the
                    // deleted tasks before it is itself deleted.
                    calendarTaskDao.deleteInTx(oldTaskGroup.getDBCalendarTaskList());
                    oldTaskGroup.resetDBCalendarTaskList();
                    oldTaskGroup.refresh();
                }
                taskGroupDao.deleteInTx(oldTaskGroups);
                oldTaskGroups.clear();

                // Cache rows are loaded and deleted as entities in one transaction; the year bound
                // mirrors the cutoff year used for groups.
                calendarMonthlyCacheDao.deleteInTx(
                        calendarMonthlyCacheDao.queryBuilder()
                                .where(DBCalendarMonthlyCacheDao.Properties.Year.lt(DateTime.now().getYear() - 2))
                                .list()
                );
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Primary-key lookup cast to DBTaskGroup; null when missing or when the session is busy.
     */
    public static DBTaskGroup getTaskGroup(final long id) {
        return (DBTaskGroup) DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                return daoSession.getDBTaskGroupDao().load(id);
            }
        });
    }

    /**
     * Every group, in query order with no sort.
     */
    public static List<DBTaskGroup> getAllGroups() {
        return DaoRW.getInstance().getList(new DaoQueryBuilder<DBTaskGroup>() {
            @Override
            public QueryBuilder<DBTaskGroup> buildQuery(DaoSession daoSession) {
                return daoSession.getDBTaskGroupDao().queryBuilder();
            }
        });
    }

    /**
     * The group whose half-open span contains the date: start inclusive, end exclusive. Example: a
     * group running from day 1 to day 10 matches day 1 but not day 10. Overlapping groups
     * containing the date would make unique() throw.
     */
    public static Object getTaskGroupForDate(final Date date) {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBTaskGroup> query = daoSession.getDBTaskGroupDao().queryBuilder();

                query
                        .where(
                                query.and(
                                        DBTaskGroupDao.Properties.StartDate.le(date),
                                        DBTaskGroupDao.Properties.EndDate.gt(date)
                                )
                        );
                return query.unique();
            }
        });
    }

    /**
     * Groups lying entirely inside the range: starting on or after startDate and ending on or
     * before endDate.
     */
    public List<DBTaskGroup> getTaskGroups(final Date startDate, final Date endDate) {
        return DaoRW.getInstance().getList(new DaoQueryBuilder<DBTaskGroup>() {
            @Override
            public QueryBuilder<DBTaskGroup> buildQuery(DaoSession daoSession) {
                QueryBuilder<DBTaskGroup> query = daoSession.getDBTaskGroupDao().queryBuilder();

                query
                        .where(
                                query.and(
                                        DBTaskGroupDao.Properties.StartDate.ge(startDate),
                                        DBTaskGroupDao.Properties.EndDate.le(endDate)
                                )
                        );
                return query;
            }
        });
    }

    /**
     * The group whose end date lies in [startDate, endDate), meaning it overlaps the start of the
     * new range; more than one such group makes unique() throw.
     */
    public static DBTaskGroup getTaskGroupCollidingWithStartDate(final Date startDate, final Date endDate) {
        return (DBTaskGroup) DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBTaskGroup> query = daoSession.getDBTaskGroupDao().queryBuilder();

                query
                        .where(
                                query.and(
                                        DBTaskGroupDao.Properties.EndDate.ge(startDate),
                                        DBTaskGroupDao.Properties.EndDate.lt(endDate)
                                )
                        );
                return query.unique();
            }
        });
    }

    /**
     * A group that fully encloses the range, starting on or before startDate and ending on or
     * after endDate.
     */
    public static Object getSurroundingTaskGroup(final Date startDate, final Date endDate) {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBTaskGroup> query = daoSession.getDBTaskGroupDao().queryBuilder();

                query
                        .where(
                                query.and(
                                        DBTaskGroupDao.Properties.StartDate.le(startDate),
                                        DBTaskGroupDao.Properties.EndDate.ge(endDate)
                                )
                        );
                return query.unique();
            }
        });
    }

    /**
     * Raw-SQL counterpart of deleteCalendarTasks: removes tasks of groupId whose start date falls
     * outside the window, comparing epoch milliseconds. Example: start millis S and end millis E
     * give "WHERE (<start column> < S OR <start column> > E) AND <group column> = groupId".
     */
    public void deleteTasks(final Date start, final Date end, final long groupId) {
        if (openSession(false)) {
            try {
                String startDateFieldName = DBCalendarTaskDao.Properties.StartDate.columnName;
                long startDateLong = start.getTime();

                // Both bounds test the task's StartDate column, so a task is judged only by when
                // it starts.
                String endDateFieldName = DBCalendarTaskDao.Properties.StartDate.columnName;
                long endDateLong = end.getTime();

                String groupIdFieldName = DBCalendarTaskDao.Properties.TaskGroupId.columnName;

                StringBuilder query = new StringBuilder("DELETE FROM ")
                        .append(DBCalendarTaskDao.TABLENAME)
                        .append(" WHERE (")
                        .append(startDateFieldName)
                        .append(" < ")
                        .append(startDateLong)
                        .append(" OR ")
                        .append(endDateFieldName)
                        .append(" > ")
                        .append(endDateLong)
                        .append(") AND ")
                        .append(groupIdFieldName)
                        .append(" = ")
                        .append(groupId);

                SQLiteDatabase db = mDaoSession.getDatabase();
                db.execSQL(query.toString());

            } finally {
                closeSession();
            }
        }
    }

    /**
     * The group whose start date lies in (startDate, endDate], meaning it overlaps the end of the
     * new range; more than one match makes unique() throw.
     */
    public static DBTaskGroup getTaskGroupCollidingWithEndDate(final Date startDate, final Date endDate) {
        return (DBTaskGroup) DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBTaskGroup> query = daoSession.getDBTaskGroupDao().queryBuilder();

                query
                        .where(
                                query.and(
                                        DBTaskGroupDao.Properties.StartDate.gt(startDate),
                                        DBTaskGroupDao.Properties.StartDate.le(endDate)
                                )
                        );
                return query.unique();
            }
        });
    }

    /**
     * Bulk-deletes groups lying entirely inside the inclusive range; their tasks are not deleted
     * here.
     */
    public void deleteTaskGroupInTime(final Date start, final Date end) {
        if (openSession(false)) {
            try {
                QueryBuilder<DBTaskGroup> query = mDaoSession.getDBTaskGroupDao().queryBuilder();
                query.where(
                        query.and(
                                DBTaskGroupDao.Properties.StartDate.ge(start),
                                DBTaskGroupDao.Properties.EndDate.le(end)
                        )
                ).buildDelete().executeDeleteWithoutDetachingEntities();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Active keys of one dictionary type in ascending order, preceded by the localized spinner
     * hint as the first element. The type goes in as a bound argument, so any string value is
     * matched literally. Returns null when the session is busy.
     */
    public List<String> getDictionaryKeys(Context context, final String type) {
        StringBuilder query = new StringBuilder("SELECT ")
                .append(DBDictionaryDao.Properties.Key.columnName)
                .append(" FROM ")
                .append(DBDictionaryDao.TABLENAME)
                .append(" WHERE ")
                .append(DBDictionaryDao.Properties.Type.columnName)
                .append(" = ? AND ")
                .append(DBDictionaryDao.Properties.IsActive.columnName)
                .append(" = ")
                .append(1)
                .append(" ORDER BY ")
                .append(DBDictionaryDao.Properties.Key.columnName)
                .append(" ASC;");

        if (openSession(false)) {
            List<String> list = new ArrayList<>();
            list.add(context.getString(R.string.spinner_hint));
            try {
                Cursor c = mDaoSession.getDatabase().rawQuery(query.toString(), new String[]{type});

                while (c.moveToNext()) {
                    list.add(c.getString(c.getColumnIndex(DBDictionaryDao.Properties.Key.columnName)));
                }
                c.close();

            } finally {
                closeSession();
            }
            return list;
        }

        return null;
    }

    /**
     * Returns the highest stored course id plus one, or 0 when the table is empty or the session
     * is busy. Example: stored ids 3 and 8 give 9.
     */
    public long getNewCourseId() {
        StringBuilder query = new StringBuilder("SELECT ")
                .append(DBCourseDao.Properties.Id.columnName)
                .append(" FROM ")
                .append(DBCourseDao.TABLENAME)
                .append(" ORDER BY ")
                .append(DBCourseDao.Properties.Id.columnName)
                .append(" DESC ")
                .append(" LIMIT 1");

        long id = 0;
        if (openSession(false)) {
            try {
                Cursor c = mDaoSession.getDatabase().rawQuery(query.toString(), null);

                // The query already returns at most one row; the break makes the loop read only
                // that first row.
                while (c.moveToNext()) {
                    id = c.getLong(c.getColumnIndex(DBCourseDao.Properties.Id.columnName)) + 1;
                    break;
                }
                c.close();

            } finally {
                closeSession();
            }
        }

        return id;
    }

    /**
     * Builds spinner data: a hint row with backend id -1 first, then active entries of the type
     * sorted by key, leaving out the entry whose key equals the localized "other" string. The hint
     * text is specific for "positions" and generic otherwise.
     */
    public static List<DBDictionary> getDictionary(final String type, final Context context) {
        List<DBDictionary> list = new ArrayList<>();

        DBDictionary emptyTitleRow = new DBDictionary();
        switch (type) {
            case "positions": {
                emptyTitleRow.setKey(context.getString(R.string.spinner_position_hint));
                break;
            }
            default: {
                emptyTitleRow.setKey(context.getString(R.string.spinner_hint));
                break;
            }
        }

        emptyTitleRow.setBackendId(-1L);
        list.add(emptyTitleRow);

        List<DBDictionary> dictionaries = ViewUtils.firstNonNull(getInstance().getList(new DaoQueryBuilder<DBDictionary>() {
            @Override
            public QueryBuilder<DBDictionary> buildQuery(DaoSession daoSession) {
                return daoSession.getDBDictionaryDao().queryBuilder()
                        .where(DBDictionaryDao.Properties.Type.eq(type), DBDictionaryDao.Properties.IsActive.eq(true), DBDictionaryDao.Properties.Key.notEq(context.getString(R.string.other)))
                        .orderAsc(DBDictionaryDao.Properties.Key);
            }
        }), Collections.<DBDictionary>emptyList());

        // When no entries are stored, the empty list is returned without the hint row, so callers
        // see nothing rather than a lone hint.
        if (dictionaries.isEmpty()) {
            return dictionaries;
        }

        list.addAll(dictionaries);

        return list;
    }

    /**
     * Same as getDictionary except that the "other" entry is kept and the specific hint text is
     * used for "departments".
     */
    public static List<DBDictionary> getDictionaryWithOther(final String type, final Context context) {
        List<DBDictionary> list = new ArrayList<>();
        DBDictionary emptyTitleRow = new DBDictionary();

        switch (type) {
            case "departments": {
                emptyTitleRow.setKey(context.getString(R.string.spinner_department_hint));
                break;
            }
            default: {
                emptyTitleRow.setKey(context.getString(R.string.spinner_hint));
                break;
            }
        }

        emptyTitleRow.setBackendId(-1L);
        list.add(emptyTitleRow);

        List<DBDictionary> dictionaries = DaoRW.getInstance().getList(new DaoQueryBuilder<DBDictionary>() {
            @Override
            public QueryBuilder<DBDictionary> buildQuery(DaoSession daoSession) {
                return daoSession.getDBDictionaryDao().queryBuilder()
                        .where(DBDictionaryDao.Properties.Type.eq(type), DBDictionaryDao.Properties.IsActive.eq(true))
                        .orderAsc(DBDictionaryDao.Properties.Key);
            }
        });

        // As in getDictionary, no entries means an empty result without the hint row.
        if (dictionaries.isEmpty()) {
            return dictionaries;
        }

        list.addAll(dictionaries);

        return list;
    }

    /**
     * Active entries of a type sorted by key, with no hint row; null when the session is busy.
     */
    public static List<DBDictionary> getDictionaryWithoutEmptyItem(final String type, final Context context) {
        return DaoRW.getInstance().getList(new DaoQueryBuilder<DBDictionary>() {
            @Override
            public QueryBuilder<DBDictionary> buildQuery(DaoSession daoSession) {
                QueryBuilder<DBDictionary> query = daoSession.getDBDictionaryDao().queryBuilder();
                query.where(
                        query.and(
                                DBDictionaryDao.Properties.Type.eq(type),
                                DBDictionaryDao.Properties.IsActive.eq(true)
                        )
                );
                return query.orderAsc(DBDictionaryDao.Properties.Key);
            }
        });
    }

    /**
     * Clears the centers and their course links together.
     */
    public void deleteTrainingCenters() {
        if (openSession(false)) {
            try {
                mDaoSession.getDBCourseCenterDao().deleteAll();
                mDaoSession.getDBCourseCenterProxyDao().deleteAll();
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Returns active course centers linked to a course (optionally only promoted links), sorted by
     * the key of the dictionary row joined on the center's country id, and skipping centers with
     * no country. The link ids are read first in this same session, then used in an IN list.
     * Example: ids [4, 9] become "IN (4,9)"; an empty list becomes "IN ()", which SQLite treats as
     * matching nothing.
     */
    public List<DBCourseCenter> getCourseCenters(final long courseId, final boolean isPromoted) {
        List<DBCourseCenter> courseCenters = new ArrayList<>();

        if (openSession(false)) {
            try {
                List<Long> ids = DaoRW.getInstance().getCourseCentersIds(mDaoSession, courseId, isPromoted);

                // The inner SELECT joins each center to the dictionary row whose local Id equals
                // its CountryId, adding the dictionary Key column after all center columns so the
                // outer query can sort by it.
                StringBuilder query = new StringBuilder("SELECT ")
                        .append(DBCourseCenterDao.TABLENAME)
                        .append(" .*, ")
                        .append(DBDictionaryDao.Properties.Key.columnName)
                        .append(" FROM ")
                        .append(DBCourseCenterDao.TABLENAME)
                        .append(" LEFT JOIN ")
                        .append(DBDictionaryDao.TABLENAME)
                        .append(" ON ")
                        .append(DBCourseCenterDao.TABLENAME)
                        .append(".").append(DBCourseCenterDao.Properties.CountryId.columnName)
                        .append(" = ")
                        .append(DBDictionaryDao.TABLENAME)
                        .append(".")
                        .append(DBDictionaryDao.Properties.Id.columnName);

                StringBuilder sql = new StringBuilder("SELECT * ")
                        .append(" FROM ")
                        .append("(")
                        .append(query)
                        .append(")")
                        .append(" WHERE ")
                        .append(DBCourseCenterDao.Properties.Id.columnName)
                        .append(" IN (")
                        .append(TextUtils.join(",", ids))
                        .append(") AND ")
                        .append(DBCourseCenterDao.Properties.IsActive.columnName)
                        .append(" = ")
                        .append(1)
                        .append(" ORDER BY ").append(DBDictionaryDao.Properties.Key.columnName).append(" ASC;");

                Cursor c = mDaoSession.getDatabase().rawQuery(sql.toString(), null);

                DBCourseCenterDao centerDao = mDaoSession.getDBCourseCenterDao();
                while (c.moveToNext()) {
                    // Offset 0 matches the center columns that come first in "<center table>.*";
                    // the extra Key column is ignored by readEntity.
                    DBCourseCenter center = centerDao.readEntity(c, 0);
                    if (center.getCountryId() != null) {
                        // do not map places without a country
                        courseCenters.add(center);
                    }
                }
                c.close();

            } finally {
                closeSession();
            }
        }

        return courseCenters;
    }

    /**
     * Names of active course centers in descending name order, preceded by the localized spinner
     * hint; null when the session is busy.
     */
    public List<String> getAllCourseCenters(Context context) {
        StringBuilder query = new StringBuilder("SELECT ")
                .append(DBCourseCenterDao.Properties.CourseCenterName.columnName)
                .append(" FROM ")
                .append(DBCourseCenterDao.TABLENAME)
                .append(" WHERE ")
                .append(DBCourseCenterDao.Properties.IsActive.columnName)
                .append(" = ")
                .append(1)
                .append(" ORDER BY ")
                .append(DBCourseCenterDao.Properties.CourseCenterName.columnName)
                .append(" DESC;");

        if (openSession(false)) {
            List<String> list = new ArrayList<>();
            list.add(context.getString(R.string.spinner_hint));
            try {
                Cursor c = mDaoSession.getDatabase().rawQuery(query.toString(), null);

                while (c.moveToNext()) {
                    list.add(c.getString(c.getColumnIndex(DBCourseCenterDao.Properties.CourseCenterName.columnName)));
                }
                c.close();

            } finally {
                closeSession();
            }
            return list;
        }

        return null;
    }

    /**
     * Finds the local id of the first dictionary row with the given key and type (both bound as
     * arguments), then loads that row as an entity. Returns null when nothing matches or the
     * session is busy.
     */
    public Object getDictByName(final String name, final String type) {
        StringBuilder query = new StringBuilder("SELECT ")
                .append(DBDictionaryDao.Properties.Id.columnName)
                .append(" FROM ")
                .append(DBDictionaryDao.TABLENAME)
                .append(" WHERE ")
                .append(DBDictionaryDao.Properties.Key.columnName)
                .append(" = ? AND ")
                .append(DBDictionaryDao.Properties.Type.columnName)
                .append(" = ?;");

        Object dictionary = null;
        if (openSession(false)) {
            // -1 marks "no row found", so load runs only after a real id has been read.
            long id = -1;
            try {
                Cursor c = mDaoSession.getDatabase().rawQuery(query.toString(), new String[]{name, type});

                while (c.moveToNext()) {
                    id = c.getLong(c.getColumnIndex(DBDictionaryDao.Properties.Id.columnName));
                    break;
                }
                c.close();

                if (id != -1) {
                    dictionary = mDaoSession.getDBDictionaryDao().load(id);
                }
            } finally {
                closeSession();
            }
        }

        return dictionary;
    }

    /**
     * True only when each of the eight dictionary types has at least one row; evaluation stops at
     * the first missing type. False as well when the session is busy.
     */
    public boolean hasAllDicts() {
        boolean hasAll = false;
        if (openSession(false)) {
            try {
                hasAll =
                        hasDicts(mDaoSession, "certificates") &&
                                hasDicts(mDaoSession, "countries") &&
                                hasDicts(mDaoSession, "languages") &&
                                hasDicts(mDaoSession, "positions") &&
                                hasDicts(mDaoSession, "departments") &&
                                hasDicts(mDaoSession, "services") &&
                                hasDicts(mDaoSession, "vessels") &&
                                hasDicts(mDaoSession, "countriesregions");

            } finally {
                closeSession();
            }
        }

        return hasAll;
    }

    /**
     * Checks "positions" always and, when all is set, also "countries" and "languages"; false when
     * the session is busy.
     */
    public boolean hasJobsDicts(final boolean all) {
        boolean hasAll = false;
        if (openSession(false)) {
            try {
                hasAll = hasDicts(mDaoSession, "positions");
                if (all) {
                    hasAll = hasAll && hasDicts(mDaoSession, "countries") &&
                            hasDicts(mDaoSession, "languages");
                }

            } finally {
                closeSession();
            }
        }

        return hasAll;
    }

    /**
     * Works on the caller's open session; limit(1) makes unique() return one row or null instead
     * of throwing on many.
     */
    public boolean hasDicts(DaoSession session, final String dictType) {
        return session.getDBDictionaryDao()
                .queryBuilder()
                .where(DBDictionaryDao.Properties.Type.eq(dictType))
                .limit(1)
                .unique() != null;
    }

    /**
     * Country dictionary entry by backend id; the sort has no effect on a single result, and
     * duplicates for one id make unique() throw.
     */
    public static Object getCourseCenterCountry(final long countryId) {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBDictionary> query = daoSession.getDBDictionaryDao().queryBuilder();

                query
                        .where(
                                query.and(
                                        DBDictionaryDao.Properties.BackendId.eq(countryId),
                                        DBDictionaryDao.Properties.Type.eq("countries")
                                )
                        )
                        .orderAsc(DBDictionaryDao.Properties.Key);
                return query.unique();
            }
        });
    }

    /**
     * Region entry ("countriesregions") by backend id; duplicates for one id make unique() throw.
     */
    public static Object getRegion(final long id) {
        return DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
            @Override
            public Object buildSingleEntityQuery(DaoSession daoSession) {
                QueryBuilder<DBDictionary> query = daoSession.getDBDictionaryDao().queryBuilder();

                query
                        .where(
                                query.and(
                                        DBDictionaryDao.Properties.BackendId.eq(id),
                                        DBDictionaryDao.Properties.Type.eq("countriesregions")
                                )
                        )
                        .orderAsc(DBDictionaryDao.Properties.Key);
                return query.unique();
            }
        });
    }

    /**
     * Sets a new status on one offer unless its current status is 2, so rows already at status 2
     * are never changed here. Example: offer 5 at status 2 keeps it when called with status 1.
     * Runs through executeRawQuery, so it is dropped if the session is busy.
     */
    public void changeJobOfferStatus(final long offerId, final int status) {
        //language=SQLite
        StringBuilder query = new StringBuilder("UPDATE ")
                .append(DBJobsOfferDao.TABLENAME)
                .append(" SET ")
                .append(DBJobsOfferDao.Properties.Status.columnName)
                .append(" = ")
                .append(status)
                .append(" WHERE ")
                .append(DBJobsOfferDao.Properties.Id.columnName)
                .append(" = ")
                .append(offerId)
                .append(" AND ")
                .append(DBJobsOfferDao.Properties.Status.columnName)
                .append(" != 2");

        executeRawQuery(query.toString());
    }

    /**
     * Sets the banned flag, which hides the offer from both getJobs variants; writeJobOffers
     * carries the flag over on later syncs.
     */
    public void banJobOffer(final long offerId) {
        //language=SQLite
        StringBuilder query = new StringBuilder("UPDATE ")
                .append(DBJobsOfferDao.TABLENAME)
                .append(" SET ")
                .append(DBJobsOfferDao.Properties.IsBanned.columnName)
                .append(" = 1")
                .append(" WHERE ")
                .append(DBJobsOfferDao.Properties.Id.columnName)
                .append(" = ")
                .append(offerId);

        executeRawQuery(query.toString());
    }

    /**
     * Deletes every message matching both the object id and the message type in one bulk
     * statement.
     */
    public static void deleteMessage(final long objectId, final int messageType) {
        getInstance().deleteEntity(new DeleteQueryBuilder() {
            @Override
            public void deleteEntity(DaoSession daoSession) {
                QueryBuilder<DBMessages> query = daoSession.getDBMessagesDao().queryBuilder();
                query.where(
                        query.and(
                                DBMessagesDao.Properties.ObjectId.eq(objectId),
                                DBMessagesDao.Properties.MessageType.eq(messageType)
                        )
                )
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        });
    }

    /**
     * Marks the count earliest tasks whose IsConsumed is NULL as consumed, ordered by start date;
     * tasks whose flag is already 0 or 1 are not picked. Example: count 3 selecting ids 12, 15 and
     * 20 runs "UPDATE ... SET <flag> = 1 WHERE <id> IN (12, 15, 20)". With no candidates the list
     * is "()" and no row changes; a negative count removes the LIMIT bound in SQLite.
     */
    public void consumeDays(int count) {
        if (openSession(false)) {
            try {
                StringBuilder builder = new StringBuilder();
                String idFieldName = DBCalendarTaskDao.Properties.Id.columnName;
                String isConsumedFieldName = DBCalendarTaskDao.Properties.IsConsumed.columnName;
                String startDateFieldName = DBCalendarTaskDao.Properties.StartDate.columnName;

                SQLiteDatabase db = mDaoSession.getDatabase();
                Cursor c = db.rawQuery("SELECT " + idFieldName + " FROM "
                        + DBCalendarTaskDao.TABLENAME
                        + " WHERE " + isConsumedFieldName + " IS NULL"
                        + " ORDER BY " + startDateFieldName + " ASC "
                        + " LIMIT " + count, null);

                builder.append("(");
                while (c.moveToNext()) {
                    // A separator goes before every id except the first row, so the list has no
                    // leading or trailing comma.
                    if (c.getPosition() != 0) {
                        builder.append(", ");
                    }
                    builder.append(c.getLong(c.getColumnIndex(DBCalendarTaskDao.Properties.Id.columnName)));
                }
                builder.append(")");
                c.close();

                StringBuilder query = new StringBuilder();
                query.append("UPDATE ").append(DBCalendarTaskDao.TABLENAME).append(" SET ")
                        .append(DBCalendarTaskDao.Properties.IsConsumed.columnName).append(" = 1 ")
                        .append(" WHERE ").append(DBCalendarTaskDao.Properties.Id.columnName)
                        .append(" IN ").append(builder);

                db.execSQL(query.toString());
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Number of tasks whose consumed flag equals 1, counted in the session opened here through
     * getCountInSession; 0 when the session is busy.
     */
    public int countConsumedDays() {
        int count = 0;

        if (openSession(false)) {
            try {
                String query = "SELECT * FROM " + DBCalendarTaskDao.TABLENAME
                        + " WHERE " + DBCalendarTaskDao.Properties.IsConsumed.columnName + " = 1;";

                count = getCountInSession(query, mDaoSession);
            } finally {
                closeSession();
            }
        }

        return count;
    }

    /**
     * Counts tasks not yet consumed (flag NULL or false) whose Type is not 1; tasks with a NULL
     * Type are left out as well, because a SQL inequality with NULL is never true.
     */
    public long countUnconsumedTasks() {
        long count = 0;

        if (openSession(false)) {
            try {
                DBCalendarTaskDao taskDao = mDaoSession.getDBCalendarTaskDao();
                QueryBuilder<DBCalendarTask> query = taskDao.queryBuilder();

                query.where(
                        query.and(
                                query.or(
                                        DBCalendarTaskDao.Properties.IsConsumed.isNull(),
                                        DBCalendarTaskDao.Properties.IsConsumed.eq(false)
                                ),
                                DBCalendarTaskDao.Properties.Type.notEq(1)
                        )
                );
                count = query.buildCount().count();
            } finally {
                closeSession();
            }
        }

        return count;
    }

    /**
     * Deletes a group's tasks through its to-many list, refreshes the group, then deletes the
     * group itself; a null group does nothing. The list, refresh and delete calls go through the
     * session the entity was loaded in, so groupEntity must come from a greenDAO load or query.
     */
    public void deleteTaskGroup(DBTaskGroup groupEntity) {
        if (openSession(false)) {
            try {
                if (groupEntity != null) {
                    mDaoSession.getDBCalendarTaskDao().deleteInTx(groupEntity.getDBCalendarTaskList());
                    groupEntity.refresh();
                    groupEntity.delete();
                }
            } finally {
                closeSession();
            }
        }
    }

    /**
     * Clears the banned flag so the offer appears again in getJobs.
     */
    public void restoreJobOffer(final long offerId) {
        //language=SQLite
        StringBuilder query = new StringBuilder("UPDATE ")
                .append(DBJobsOfferDao.TABLENAME)
                .append(" SET ")
                .append(DBJobsOfferDao.Properties.IsBanned.columnName)
                .append(" = 0")
                .append(" WHERE ")
                .append(DBJobsOfferDao.Properties.Id.columnName)
                .append(" = ")
                .append(offerId);

        executeRawQuery(query.toString());
    }

    /**
     * Marks the offer as rejected and sets status 3 in one statement, overwriting any status,
     * including 2, which changeJobOfferStatus would leave alone. Rejected offers survive the
     * pruning in writeJobOffers and sort after the others in getJobs.
     */
    public void rejectJobOffer(final long jobOfferId) {
        StringBuilder query = new StringBuilder("UPDATE ")
                .append(DBJobsOfferDao.TABLENAME)
                .append(" SET ")
                .append(DBJobsOfferDao.Properties.IsRejected.columnName)
                .append(" = 1, ")
                .append(DBJobsOfferDao.Properties.Status.columnName)
                .append(" = ")
                .append(3)
                .append(" WHERE ")
                .append(DBJobsOfferDao.Properties.Id.columnName)
                .append(" = ")
                .append(jobOfferId);

        executeRawQuery(query.toString());
    }

}
