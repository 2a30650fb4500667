/*
 * Classifies a calendar day by loading the stored calendar task for that date and returning its
 * type, or 2 when no task is stored.
 */
package pl.velrolor.seamansbook.fragments.calendar;

import java.util.Calendar;

import pl.velrolor.seamansbook.callbacks.date.CalendarMapper;
import pl.velrolor.seamansbook.dao.DBCalendarTask;
import pl.velrolor.seamansbook.dao.DaoRW;

public class CalendarDayTypeProvider
        implements
        CalendarMapper {


    @Override
    public int getDayType(Calendar date) {
        // Starting from the epoch leaves the unset fields at the epoch's values. Only year, month
        // and day are copied, so any two times on one date give the same lookup date.
        Calendar fixedDate = Calendar.getInstance();
        fixedDate.setTimeInMillis(0);
        fixedDate.set(Calendar.YEAR, date.get(Calendar.YEAR));
        fixedDate.set(Calendar.MONTH, date.get(Calendar.MONTH));
        fixedDate.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
        fixedDate.set(Calendar.HOUR_OF_DAY, 0);
        fixedDate.set(Calendar.MINUTE, 0);

        DBCalendarTask task = (DBCalendarTask) DaoRW.getSingleCalendarTask(fixedDate.getTime());

        if (task != null) {
            return task.getType();
        }
        else {
            return 2;
        }
    }


}
