/*
 * Extends the period-summary binding: the parent constructor binds the inherited views first, then
 * the date view is looked up.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CalendarTotalSummary_ViewBinding extends CalendarPeriodSummary_ViewBinding {
    private CalendarTotalSummary target;

    public CalendarTotalSummary_ViewBinding(CalendarTotalSummary target, View source) {
        super(target, source);
        this.target = target;

        target.mDate = Utils.findRequiredViewAsType(source, R.id.time_period_date, "field 'mDate'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarTotalSummary target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDate = null;

        // The own field is cleared before super.unbind releases the inherited views; each class
        // guards its own copy of target.
        super.unbind();
    }
}
