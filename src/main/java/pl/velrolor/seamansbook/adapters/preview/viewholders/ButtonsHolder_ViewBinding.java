/*
 * Connects a ButtonsHolder to its row: it looks up both buttons, stores them in the holder's
 * fields and routes their clicks to onApply and onReject. The clicked views are kept so unbind can
 * remove those click listeners and clear the fields.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class ButtonsHolder_ViewBinding implements Unbinder {
    private ButtonsHolder target;

    private View applyView;

    private View rejectView;

    public ButtonsHolder_ViewBinding(final ButtonsHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.apply_button, "field 'mApply' and method 'onApply'");
        target.mApply = Utils.castView(view, R.id.apply_button, "field 'mApply'", Button.class);
        applyView = view;
        // DebouncingOnClickListener passes clicks to doClick and drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApply(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.reject_button, "field 'mReject' and method 'onReject'");
        target.mReject = Utils.castView(view, R.id.reject_button, "field 'mReject'", Button.class);
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReject(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ButtonsHolder target = this.target;
        // Since target is nulled just below, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mApply = null;
        target.mReject = null;

        applyView.setOnClickListener(null);
        applyView = null;
        rejectView.setOnClickListener(null);
        rejectView = null;
    }
}
