/*
 * Binds TotalDialog's three row containers by id as plain views, which TotalDialog then hands to
 * its TotalDialogInputRow instances; unbind clears them.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TotalDialog_ViewBinding implements Unbinder {
    private TotalDialog target;

    public TotalDialog_ViewBinding(TotalDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source, so the layout must contain all
        // three.
        target.mInitialValueView = Utils.findRequiredView(source, R.id.initial_value, "field 'mInitialValueView'");
        target.mWorkDaysView = Utils.findRequiredView(source, R.id.work_days, "field 'mWorkDaysView'");
        target.mMinusDaysView = Utils.findRequiredView(source, R.id.minus_days, "field 'mMinusDaysView'");
    }

    @Override
    public void unbind() {
        TotalDialog target = this.target;
        // The null check makes a second unbind throw IllegalStateException instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInitialValueView = null;
        target.mWorkDaysView = null;
        target.mMinusDaysView = null;
    }
}
