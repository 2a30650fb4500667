/*
 * Selects courses and personal documents (details) whose expiry falls in one of several windows
 * ahead of now and whose MessageLevel is still below that window's mark, and writes raised message
 * levels back. Every query runs through DaoRW.getList, which receives a builder callback and
 * supplies the DaoSession. NotificationReceiver first queries, then sets levels 3, 2 or 1 through
 * the two setters. The lt() thresholds here then stop a record from matching the same window twice
 * while still letting it match a nearer window later.
 */
package pl.velrolor.seamansbook.messages;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseDao;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBDetailsDao;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;

public class NotificationQueries {
    /**
     * Get all the courses with threat levels.
     *
     * @param level  - where to stop with the select. 29 equals to one month for courses, 3 equals to 3 months etc.
     * @return List - courses for the given level.
     */
    public static List<DBCourse> queryCoursesByLevel(final int level) {
        // The anonymous builder only assembles the query; DaoRW runs it and returns the matching
        // rows.
        return DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBCourse>() {
            @Override
            public QueryBuilder<DBCourse> buildQuery(DaoSession session) {
                QueryBuilder<DBCourse> q = session.getDBCourseDao().queryBuilder();

                // Level 29 takes every course expiring up to one month and one day from now,
                // including those already expired, because there is no lower bound. lt(3) skips
                // courses already marked 3 after a one-month notice.
                if (level == 29) {
                    q.where(q.and(
                            DBCourseDao.Properties.MessageLevel.lt(3),
                            DBCourseDao.Properties.ExpiredDate.le(DateTime.now().plusMonths(1).plusDays(1).toDate())
                    ));
                } else if (level == 3) {
                    Date oneMonthAhead = DateTime.now().plusMonths(1).plusDays(1).toDate();
                    // Expiry between one and three months
                    // ahead, plus one day at each end.
                    Date threeMonthsAhead = DateTime.now().plusMonths(3).plusDays(1).toDate();
                    // lt(2) admits courses never notified or notified only in the six-month window
                    // (level 1). The strict gt keeps a course in the one-month window out of this
                    // one.
                    q.where(q.and(
                            DBCourseDao.Properties.MessageLevel.lt(2),
                            DBCourseDao.Properties.ExpiredDate.le(threeMonthsAhead),
                            DBCourseDao.Properties.ExpiredDate.gt(oneMonthAhead)
                    ));
                } else {
                    // Any other level, such as 6 from the receiver, selects the three-to-six-month
                    // window and only courses never notified (level 0). For example, now = 10 Jan
                    // gives a range after 11 Apr up to and including 11 Jul.
                    Date threeMonthsAhead = DateTime.now().plusMonths(3).plusDays(1).toDate();
                    Date sixMonthsAhead = DateTime.now().plusMonths(6).plusDays(1).toDate();
                    q.where(q.and(
                            DBCourseDao.Properties.MessageLevel.lt(1),
                            DBCourseDao.Properties.ExpiredDate.le(sixMonthsAhead),
                            DBCourseDao.Properties.ExpiredDate.gt(threeMonthsAhead)
                    ));
                }

                return q;
            }
        });
    }

    /**
     * Get all the {@link DBDetails} with threat levels.
     *
     * @param level - where to stop with the select (29 for one month, 3 for three months, any other for today)
     * @return List - {@link DBDetails} with specific threat level
     */
    public static List<DBDetails> queryDetailsByLevel(final int level, final int type) {
        return DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBDetails>() {

            @Override
            public QueryBuilder<DBDetails> buildQuery(DaoSession session) {
                QueryBuilder<DBDetails> q = session.getDBDetailsDao().queryBuilder();

                // Level 3 for details takes documents expiring more than one month and one day
                // ahead and no later than three months and one day ahead. It takes only those
                // never notified, lt(1), and only those of the given type.
                if (level == 3) { // one to three months
                    Date one = DateTime.now().plusMonths(1).plusDays(1).toDate();
                    Date three = DateTime.now().plusMonths(3).plusDays(1).toDate();

                    q.where(
                            q.and(
                                    DBDetailsDao.Properties.MessageLevel.lt(1), // Level
                                    q.and(
                                            DBDetailsDao.Properties.ExpiredDate.gt(one),
                                            DBDetailsDao.Properties.ExpiredDate.le(three)
                                    ), // Date
                                    DBDetailsDao.Properties.Type.eq(type) // Type
                            )
                    );
                } else if (level == 29) { // up to one month
                    // The lower bound is exactly 24 hours from now, not the start of a day. lt(2)
                    // admits documents notified at most at the three-month stage.
                    Date oneMonthAhead = DateTime.now().plusMonths(1).plusDays(1).toDate();
                    Date tomorrow = DateTime.now().plusDays(1).toDate();

                    q.where(
                            q.and(
                                    DBDetailsDao.Properties.MessageLevel.lt(2),// Level
                                    DBDetailsDao.Properties.ExpiredDate.gt(tomorrow),
                                    DBDetailsDao.Properties.ExpiredDate.le(oneMonthAhead),
                                    DBDetailsDao.Properties.Type.eq(type) // Type
                            )
                    );
                } else { // Today
                    // Builds midnight at the start of tomorrow. The day of month of now + 2 days,
                    // minus one, is tomorrow's date; the lenient Calendar rolls day 0 back into
                    // the previous month. Example: now 27 Feb (not a leap year) gives 1 Mar, so
                    // day 0 of March resolves to 28 Feb 00:00:00.
                    DateTime twoDaysAhead = DateTime.now().plusDays(2);
                    Calendar cal = Calendar.getInstance();
                    // Starting from epoch 0 leaves the millisecond field at zero, since only the
                    // date and the hour, minute and second are set below.
                    cal.setTimeInMillis(0);
                    cal.set(Calendar.DAY_OF_MONTH, twoDaysAhead.getDayOfMonth() - 1);
                    cal.set(Calendar.MONTH, twoDaysAhead.getMonthOfYear() - 1);
                    cal.set(Calendar.YEAR, twoDaysAhead.getYear());
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);

                    // No lower bound, so documents already expired are included. lt(3) excludes
                    // those already marked 3 after a "today" notice.
                    q.where(
                            q.and(
                                    DBDetailsDao.Properties.MessageLevel.lt(3),// Level
                                    DBDetailsDao.Properties.ExpiredDate.le(cal.getTime()),
                                    DBDetailsDao.Properties.Type.eq(type) // Type
                            )
                    );
                }

                return q;
            }
        });
    }

    /**
     * Updates message level for specific course.
     *
     * @param courses    - courses to update
     * @param level      - message level
     */
    public static void setCourseMessageLevel(List<DBCourse> courses, int level) {

        // A null list is ignored. An empty list still reaches writeCourses, with nothing to write.
        if (courses != null) {
            for (DBCourse course : courses) {
                course.setMessageLevel(level);
            }

            // Levels are changed in memory first, then all courses are persisted in one call.
            DaoRW.getInstance().writeCourses(courses);
        }
    }

    /**
     * Same as setCourseMessageLevel for details: a null list is ignored, and the level is set on
     * each item before a single writeDetails call.
     */
    public static void setDetailsMessageLevel(List<DBDetails> details, int level) {
        if (details != null) {
            for (DBDetails detail : details) {
                detail.setMessageLevel(level);
            }

            DaoRW.getInstance().writeDetails(details);
        }
    }
}
