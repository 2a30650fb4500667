/*
 * Attaches DateSpinner's views from the row layout and routes their events: taps on the date field
 * call pickDate, text changes call onTextChanged, and taps on the add icon call addData. unbind
 * drops every view reference and detaches those listeners, so it can run only once per binding.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

public class DateSpinner_ViewBinding implements Unbinder {
    private DateSpinner target;

    /**
     * The date view and its watcher are kept so unbind can remove exactly this watcher from the
     * field.
     */
    private View dateView;
    private TextWatcher dateTextWatcher;
    private View addIconView;

    public DateSpinner_ViewBinding(final DateSpinner target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredView(source, R.id.spinner_date_holder, "field 'mContainer'");
        target.mCountrySpinnerView = Utils.findRequiredView(source, R.id.country_spinner, "field 'mCountrySpinnerView'");
        View view;
        // One lookup serves the field and both of its handlers, so a layout without cv_date_view
        // fails here with a message naming all three.
        view = Utils.findRequiredView(source, R.id.cv_date_view, "field 'mDateView', method 'pickDate', and method 'onTextChanged'");
        target.mDateView = Utils.castView(view, R.id.cv_date_view, "field 'mDateView'", MaterialEditText.class);
        this.dateView = view;
        // Debouncing listeners drop clicks that arrive in quick succession, so one tap makes one
        // picker request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickDate(p0);
            }
        });
        // Only onTextChanged forwards the new text; the other two callbacks do nothing.
        this.dateTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.dateTextWatcher);
        view = Utils.findRequiredView(source, R.id.cv_add, "field 'mAddIcon' and method 'addData'");
        target.mAddIcon = Utils.castView(view, R.id.cv_add, "field 'mAddIcon'", ImageView.class);
        this.addIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addData(p0);
            }
        });
        target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    }

    @Override
    public void unbind() {
        DateSpinner target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mCountrySpinnerView = null;
        target.mDateView = null;
        target.mAddIcon = null;
        target.mError = null;

        // Listeners are removed after the holder's fields are nulled, using the view references
        // saved in this binding.
        this.dateView.setOnClickListener(null);
        ((TextView) this.dateView).removeTextChangedListener(this.dateTextWatcher);
        this.dateTextWatcher = null;
        this.dateView = null;
        this.addIconView.setOnClickListener(null);
        this.addIconView = null;
    }
}
