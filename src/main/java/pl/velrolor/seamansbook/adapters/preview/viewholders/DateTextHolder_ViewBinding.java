/*
 * Looks up the content and date TextViews of a DateTextHolder row and stores them in its fields;
 * unbind clears them again.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DateTextHolder_ViewBinding implements Unbinder {
    private DateTextHolder target;

    public DateTextHolder_ViewBinding(DateTextHolder target, View source) {
        this.target = target;

        // The content id comes from android.support.design.R, imported above, while the date id
        // comes from the app's R.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, pl.itcraft.seamansbook.R.id.date, "field 'mDate'", TextView.class);
    }

    @Override
    public void unbind() {
        DateTextHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw.
        this.target = null;

        target.mContent = null;
        target.mDate = null;
    }
}
