/*
 * Records a range of calendar days as one task group with one task per day, then refreshes the
 * per-month point totals for each month the range touches. generateTasks writes the group, then
 * the tasks, then the monthly caches, and the order matters. Each task needs the group's id.
 * buildMonthlyCache recounts tasks already stored, so it must run after the tasks are written.
 */
package pl.velrolor.seamansbook.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import pl.velrolor.seamansbook.dao.DBCalendarMonthlyCache;
import pl.velrolor.seamansbook.dao.DBCalendarTask;
import pl.velrolor.seamansbook.dao.DBTaskGroup;
import pl.velrolor.seamansbook.dao.DaoRW;

public class CalendarCacheBuilder {

    public static final String TAG = "CalendarCacheBuilder";

    /**
     * Metoda tworzy nowa serię przebiegów
     */
    public static void generateTasks(DateTime start, DateTime end, int type, String comment){
        // Both ends are inclusive: a start of Jan 30 and an end of Feb 2 give diff 3 and four
        // tasks. An end before the start gives a negative diff, so no tasks or caches are made,
        // though the group is still written.
        final int diff = Days.daysBetween(start, end).getDays();
        List<DBCalendarTask> taskList = new ArrayList<>();
        List<DBCalendarMonthlyCache> monthlyCache = new ArrayList<>();

        DBTaskGroup taskGroup = new DBTaskGroup();
        taskGroup.setStartDate(start.toDate());
        taskGroup.setEndDate(end.toDate());
        taskGroup.setGroupType(type);
        taskGroup.setComment(comment);

        DaoRW.getInstance().writeTaskGroup(taskGroup);

        for(int i=0;i<=diff;i++){

            DateTime current = start.plusDays(i);
            DBCalendarTask task = new DBCalendarTask();
            task.setStartDate(current.toDate());
            task.setType(type);
            task.setTaskGroupId(taskGroup.getId());

            taskList.add(task);
        }

        DaoRW.getInstance().writeCalendarTasks(taskList);

        int currentMonth = -1;
        int currentYear = -1;

        // Builds one cache per distinct month in date order; for the range above, January is built
        // on the first task and February on Feb 1.
        for(DBCalendarTask task : taskList) {
            DBCalendarMonthlyCache cache = null;
            DateTime dateTime = new DateTime(task.getStartDate());

            //sprawdz czy miesiac zmienil sie i utworz nowy
            if(currentMonth == -1 && currentYear == -1) {
                currentMonth = dateTime.getMonthOfYear();
                currentYear = dateTime.getYear();
                cache = buildMonthlyCache(currentMonth, currentYear);
            } else {
                // Comparing only the month is enough because the tasks are consecutive days, so a
                // change of year always changes the month too.
                if(dateTime.getMonthOfYear() != currentMonth) {
                    currentMonth = dateTime.getMonthOfYear();
                    currentYear = dateTime.getYear();
                    cache = buildMonthlyCache(currentMonth, currentYear);
                }
            }

            if(cache != null) {
                monthlyCache.add(cache);
            }
        }

        DaoRW.getInstance().writeCalendarMonthlyCache(monthlyCache);
    }

    /**
     * Recounts all stored tasks of the month rather than adding to old totals, and reuses the
     * stored cache object for that month when there is one.
     */
    public static DBCalendarMonthlyCache buildMonthlyCache(int month, int year) {
        List<DBCalendarTask> tasks = DaoRW.getMonthlyCalendarTasks(month, year);
        DBCalendarMonthlyCache cache = (DBCalendarMonthlyCache) DaoRW.getSingleCalendarCache(month, year);

        if(cache == null){
            cache = new DBCalendarMonthlyCache(null);
        }

        int homePoints = 0;
        int travelPoints = 0;
        int coursePoints = 0;
        int seaPoints = 0;

        // Null tasks leave every total at 0. Types 0, 1, 2 and 3 add to sea, course, home and
        // travel points; any other type is logged and skipped.
        if(tasks != null){
            for(DBCalendarTask task : tasks) {
                switch(task.getType()) {
                    case 0:
                        seaPoints++;
                        break;

                    case 3:
                        travelPoints++;
                        break;

                    case 2:
                        homePoints++;
                        break;

                    case 1:
                        coursePoints++;
                        break;
                    default:
                        Log.e(TAG, "Wrong task type: " + task.getType());
                        break;
                }
            }
        }

        cache.setMonth(month);
        cache.setYear(year);
        cache.setCoursePoints(coursePoints);
        cache.setSeaPoints(seaPoints);
        cache.setTravelPoints(travelPoints);
        cache.setHomePoints(homePoints);

        return cache;
    }
}
