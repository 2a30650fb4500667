/*
 * Base for the calendar day decorators, holding the Context used to resolve colours and the
 * CalendarMapper whose day type each subclass tests in shouldDecorate.
 */
package pl.velrolor.seamansbook.adapters.calendar.decorators;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import pl.velrolor.seamansbook.callbacks.date.CalendarMapper;

public abstract class CalendarDecorator implements DayViewDecorator {

    protected Context context;
    protected CalendarMapper dayClassifier;

    public CalendarDecorator(Context context, CalendarMapper dayClassifier) {
        this.context = context;
        this.dayClassifier = dayClassifier;
    }
}
