/*
 * Connects CalendarHolder's mCalendar field to the main_calendar_view widget inside the given
 * view, and unbind sets that field back to null.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import pl.itcraft.seamansbook.R;

public class CalendarHolder_ViewBinding implements Unbinder {
    private CalendarHolder target;

    public CalendarHolder_ViewBinding(CalendarHolder target, View source) {
        this.target = target;

        // The lookup fails if the id is missing from the view or the view found is not a
        // MaterialCalendarView.
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.main_calendar_view, "field 'mCalendar'", MaterialCalendarView.class);
    }

    @Override
    public void unbind() {
        CalendarHolder target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mCalendar = null;
    }
}
