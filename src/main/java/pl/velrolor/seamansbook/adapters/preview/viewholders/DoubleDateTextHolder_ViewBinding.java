/*
 * Finds the content and start_date TextViews of a DoubleDateTextHolder row and stores them in its
 * fields; unbind clears them again.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoubleDateTextHolder_ViewBinding implements Unbinder {
    private DoubleDateTextHolder target;

    public DoubleDateTextHolder_ViewBinding(DoubleDateTextHolder target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        // The start_date view is stored as mDates, which showDates fills with the whole range.
        target.mDates = Utils.findRequiredViewAsType(source, pl.itcraft.seamansbook.R.id.start_date, "field 'mDates'", TextView.class);
    }

    @Override
    public void unbind() {
        DoubleDateTextHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw.
        this.target = null;

        target.mContent = null;
        target.mDates = null;
    }
}
