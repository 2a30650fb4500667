/*
 * Each view is looked up once, cast to its field type and stored on the holder. The two date views
 * are also kept here so unbind can remove their click listeners after clearing the holder's
 * fields. A second unbind throws, because the target reference is dropped on the first call.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

/**
 * Wires DoubleDateHolder's two date fields, both to pickDate, and its error view.
 */
public class DoubleDateHolder_ViewBinding implements Unbinder {
    private DoubleDateHolder target;
    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View startDateView;
    private View endDateView;

    public DoubleDateHolder_ViewBinding(final DoubleDateHolder target, View source) {
        this.target = target;

        View view;
        // A missing or mistyped view makes this lookup fail while the binding is built, and the
        // message names the field and method.
        view = Utils.findRequiredView(source, R.id.start_date, "field 'mStartDateField' and method 'pickDate'");
        target.mStartDateField = Utils.castView(view, R.id.start_date, "field 'mStartDateField'", MaterialEditText.class);
        this.startDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickDate(p0);
            }
        });
        // The end field also calls pickDate; that handler tells the two fields apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.end_date, "field 'mEndDateField' and method 'pickDate'");
        target.mEndDateField = Utils.castView(view, R.id.end_date, "field 'mEndDateField'", MaterialEditText.class);
        this.endDateView = view;
        // Debouncing means rapid taps on the end field still produce a single pickDate call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickDate(p0);
            }
        });
        target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    }

    @Override
    public void unbind() {
        DoubleDateHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartDateField = null;
        target.mEndDateField = null;
        target.mError = null;

        // Listeners are detached after the holder's fields are nulled, through the references
        // saved in this binding.
        this.startDateView.setOnClickListener(null);
        this.startDateView = null;
        this.endDateView.setOnClickListener(null);
        this.endDateView = null;
    }
}
