/*
 * Wires CourseCenterHolder to its layout with ButterKnife: the constructor looks up both required
 * views and sets a debounced click listener on the icon that calls the holder's onClick, and
 * unbind reverses this.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CourseCenterHolder_ViewBinding implements Unbinder {
    private CourseCenterHolder target;

    private View iconView;

    public CourseCenterHolder_ViewBinding(final CourseCenterHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.center_icon, "field 'mIcon' and method 'onClick'");
        target.mIcon = Utils.castView(view, R.id.center_icon, "field 'mIcon'", ImageView.class);
        // Kept so unbind can remove the listener after the holder's fields are nulled.
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mCenterName = Utils.findRequiredViewAsType(source, R.id.center_name, "field 'mCenterName'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseCenterHolder target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mCenterName = null;

        iconView.setOnClickListener(null);
        iconView = null;
    }
}
