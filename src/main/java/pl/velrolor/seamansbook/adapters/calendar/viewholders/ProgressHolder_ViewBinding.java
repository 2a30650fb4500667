/*
 * Looks up the year text, progress bar and two summary texts of ProgressHolder by id and assigns
 * them to its fields, and unbind clears the same four fields.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pl.itcraft.seamansbook.R;

public class ProgressHolder_ViewBinding implements Unbinder {
    private ProgressHolder target;

    public ProgressHolder_ViewBinding(ProgressHolder target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the view or the view has another class, so a
        // layout lacking any of these four views cannot build this holder.
        target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressBar'", MaterialProgressBar.class);
        target.mWorkSummary = Utils.findRequiredViewAsType(source, R.id.work_summary, "field 'mWorkSummary'", TextView.class);
        target.mHomeSummary = Utils.findRequiredViewAsType(source, R.id.home_summary, "field 'mHomeSummary'", TextView.class);
    }

    @Override
    public void unbind() {
        ProgressHolder target = this.target;
        // Guards against a second unbind: target is cleared on the first call, so a repeat throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mYear = null;
        target.mProgressBar = null;
        target.mWorkSummary = null;
        target.mHomeSummary = null;
    }
}
