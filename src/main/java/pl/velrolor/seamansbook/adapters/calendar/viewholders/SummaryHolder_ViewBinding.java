/*
 * Finds the six counter views of SummaryHolder by id and stores them in its fields, and unbind
 * later sets all six back to null.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class SummaryHolder_ViewBinding implements Unbinder {
    private SummaryHolder target;

    public SummaryHolder_ViewBinding(SummaryHolder target, View source) {
        this.target = target;

        // findRequiredView fails when an id is missing from the view; no type check is made
        // because these fields are plain View.
        target.mMainCounterView = Utils.findRequiredView(source, R.id.main_counter, "field 'mMainCounterView'");
        target.mHomeCounterView = Utils.findRequiredView(source, R.id.home_counter, "field 'mHomeCounterView'");
        target.mSeaCounterView = Utils.findRequiredView(source, R.id.sea_counter, "field 'mSeaCounterView'");
        target.mCoursesCounterView = Utils.findRequiredView(source, R.id.courses_counter, "field 'mCoursesCounterView'");
        target.mTravelCounterView = Utils.findRequiredView(source, R.id.travel_counter, "field 'mTravelCounterView'");
        target.mPlusDaysCounterView = Utils.findRequiredView(source, R.id.plus_days_counter, "field 'mPlusDaysCounterView'");
    }

    @Override
    public void unbind() {
        SummaryHolder target = this.target;
        // The target reference serves as the bound flag: it is cleared before the fields, so
        // calling unbind twice throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mMainCounterView = null;
        target.mHomeCounterView = null;
        target.mSeaCounterView = null;
        target.mCoursesCounterView = null;
        target.mTravelCounterView = null;
        target.mPlusDaysCounterView = null;
    }
}
