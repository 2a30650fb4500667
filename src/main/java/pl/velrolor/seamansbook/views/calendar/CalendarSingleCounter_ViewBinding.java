/*
 * Binds a CalendarSingleCounter's number, hint and edit-icon views by id, typed as TextView,
 * TextView and ImageView, and clears them on unbind.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CalendarSingleCounter_ViewBinding implements Unbinder {
    private CalendarSingleCounter target;

    public CalendarSingleCounter_ViewBinding(CalendarSingleCounter target, View source) {
        this.target = target;

        target.mCounter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'mCounter'", TextView.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.counter_hint, "field 'mHint'", TextView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.change_total, "field 'mEdit'", ImageView.class);
    }

    @Override
    public void unbind() {
        CalendarSingleCounter target = this.target;
        // Unbinding twice throws, since the first call nulls target; after unbind the counter's
        // view fields are null and the counter must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCounter = null;
        target.mHint = null;
        target.mEdit = null;
    }
}
