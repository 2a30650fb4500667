/*
 * Fills a CalendarPeriodSummary's three view fields from a source view by resource id, and clears
 * them again on unbind. A missing view or a view of the wrong type makes the required Utils lookup
 * throw.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CalendarPeriodSummary_ViewBinding implements Unbinder {
    private CalendarPeriodSummary target;

    public CalendarPeriodSummary_ViewBinding(CalendarPeriodSummary target, View source) {
        this.target = target;

        target.mMarker = Utils.findRequiredView(source, R.id.color_maker, "field 'mMarker'");
        target.mTotalPointsContainer = Utils.findRequiredView(source, R.id.total_points, "field 'mTotalPointsContainer'");
        target.mPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarPeriodSummary target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMarker = null;
        target.mTotalPointsContainer = null;
        target.mPoints = null;
    }
}
