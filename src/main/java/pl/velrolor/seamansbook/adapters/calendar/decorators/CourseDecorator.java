/*
 * Paints the background of each calendar day that the shared CalendarMapper classifies as day type
 * 1 with the calendar_course colour.
 */
package pl.velrolor.seamansbook.adapters.calendar.decorators;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import pl.velrolor.seamansbook.callbacks.date.CalendarMapper;
import pl.itcraft.seamansbook.R;

public class CourseDecorator extends CalendarDecorator {

    public CourseDecorator(Context context, CalendarMapper dayClassifier) {
        super(context, dayClassifier);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The classifier is called for every day checked, so it must be non-null by then or this
        // throws NullPointerException.
        return dayClassifier.getDayType(day.getCalendar()) == 1;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void decorate(DayViewFacade dayViewFacade) {
        // A new ColorDrawable is built each time decorate runs, with the colour resolved through
        // ContextCompat.
        dayViewFacade.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.calendar_course)));
    }
}
