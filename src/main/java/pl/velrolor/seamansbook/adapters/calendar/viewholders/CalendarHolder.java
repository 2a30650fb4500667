/*
 * Shows a single-selection month calendar whose days are coloured by the course, sea and travel
 * decorators and whose taps are passed on to a date listener. The constructor configures the
 * widget once; the adapter then sets the classifier, calls bind, which builds the three decorators
 * from that classifier, and sets the listener. The tap handler reads the listener field at tap
 * time, so it always uses whatever was set last.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

import org.joda.time.DateTime;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.adapters.calendar.decorators.CourseDecorator;
import pl.velrolor.seamansbook.adapters.calendar.decorators.SeaDecorator;
import pl.velrolor.seamansbook.adapters.calendar.decorators.TravelDecorator;
import pl.velrolor.seamansbook.callbacks.date.CalendarMapper;
import pl.velrolor.seamansbook.callbacks.date.DateListener;
import pl.itcraft.seamansbook.R;

public class CalendarHolder extends BaseViewHolder {

    @BindView(R.id.main_calendar_view)
    MaterialCalendarView mCalendar;

    private DateListener dateSelectionListener;
    /**
     * Captured by the decorators when bind runs; changing it afterwards does not reach decorators
     * that were already built.
     */
    private CalendarMapper dayClassifier;
    private DayViewDecorator seaDecorator;
    private DayViewDecorator courseDecorator;
    private DayViewDecorator travelDecorator;

    public CalendarHolder(View view) {
        // mCalendar is used straight after super(view), so it must already be bound once the base
        // constructor returns.
        super(view);
        mCalendar.setWeekDayFormatter(new com.prolificinteractive.materialcalendarview.format.CalendarWeekDayFormatter());
        mCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Today is selected at the start so the widget opens with the same selection the tap
        // handler restores.
        mCalendar.setSelectedDate(DateTime.now().toDate());
        mCalendar.setTitleMonths(R.array.months);
        mCalendar.setWeekDayLabels(R.array.week_days);
        mCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Taps made before a listener is set, or after it is cleared, are dropped.
                if (dateSelectionListener != null) {
                    dateSelectionListener.onDate(date.getDate());
                }
                // The selection always returns to today; taps are only forwarded.
                widget.setSelectedDate(DateTime.now().toDate());
            }
        });
    }

    /**
     * The item is not read; bind only adds a new course, sea and travel decorator, each holding
     * the classifier set just before.
     */
    public void bind(CalendarItem item) {
        Context context = itemView.getContext();
        courseDecorator = new CourseDecorator(context, dayClassifier);
        seaDecorator = new SeaDecorator(context, dayClassifier);
        travelDecorator = new TravelDecorator(context, dayClassifier);
        mCalendar.addDecorators(courseDecorator, seaDecorator, travelDecorator);
    }

    public void setDayClassifier(CalendarMapper dayClassifier) {
        this.dayClassifier = dayClassifier;
    }

    public void setDateSelectionListener(DateListener dateSelectionListener) {
        this.dateSelectionListener = dateSelectionListener;
    }

    public static class CalendarItem extends AdapterItem {
        private final Calendar calendar;

        public CalendarItem(int viewType, Calendar calendar) {
            super(viewType);
            this.calendar = calendar;
        }
    }
}
