/*
 * Binds TotalDialogButtons' plus and minus views and routes their clicks to its onClick. It keeps
 * its own references to both views so unbind can detach the listeners.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TotalDialogButtons_ViewBinding implements Unbinder {
    private TotalDialogButtons target;

    private View plusView;
    private View minusView;

    public TotalDialogButtons_ViewBinding(final TotalDialogButtons target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.plus, "field 'mPlus' and method 'onClick'");
        target.mPlus = view;
        plusView = view;
        // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before doClick
        // forwards the clicked view, whose id onClick then switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.minus, "field 'mMinus' and method 'onClick'");
        target.mMinus = view;
        minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TotalDialogButtons target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlus = null;
        target.mMinus = null;

        // Listeners are removed through the kept view references, because target.mPlus and
        // target.mMinus are already null at this point; this also drops the listeners' hold on
        // target.
        plusView.setOnClickListener(null);
        plusView = null;
        minusView.setOnClickListener(null);
        minusView = null;
    }
}
