/*
 * Connects an EducationField to its row layout: each view is found by id, cast and stored in the
 * holder's fields. The title field gets a text watcher that forwards to onTextChanged, and the two
 * date fields and the add icon get click listeners that call pickDate and onAdd. The binding keeps
 * the views it attached listeners to, so unbind can detach them; unbind may run once, after which
 * the holder's view fields are null.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

public class EducationField_ViewBinding implements Unbinder {
  private EducationField target;

  private View shortFieldView;

  private TextWatcher shortFieldTextWatcher;

  private View startDateView;

  private View endDateView;

  private View addIconView;

  public EducationField_ViewBinding(final EducationField target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout lacks this id, so a layout
    // change shows up when the holder is built.
    view = Utils.findRequiredView(source, R.id.cv_field_short, "field 'mShortField' and method 'onTextChanged'");
    target.mShortField = Utils.castView(view, R.id.cv_field_short, "field 'mShortField'", MaterialEditText.class);
    shortFieldView = view;
    // Only onTextChanged is forwarded, with the full current text; it also fires for calls to
    // setText in code, such as those in bind and reset.
    shortFieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(shortFieldTextWatcher);
    view = Utils.findRequiredView(source, R.id.start_date, "field 'mStartDate' and method 'pickDate'");
    target.mStartDate = Utils.castView(view, R.id.start_date, "field 'mStartDate'", MaterialEditText.class);
    startDateView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread resets
    // it, so a quick double tap calls pickDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date, "field 'mEndDate' and method 'pickDate'");
    target.mEndDate = Utils.castView(view, R.id.end_date, "field 'mEndDate'", MaterialEditText.class);
    endDateView = view;
    // The end field shares pickDate; the clicked view that is passed in tells the handler which
    // date it edits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_add, "field 'mAddIcon' and method 'onAdd'");
    target.mAddIcon = view;
    addIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd(p0);
      }
    });
    // The error label has no listener, so no reference to it is kept for unbind.
    target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
  }

  @Override
  public void unbind() {
    EducationField target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShortField = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mAddIcon = null;
    target.mError = null;

    ((TextView) shortFieldView).removeTextChangedListener(shortFieldTextWatcher);
    shortFieldTextWatcher = null;
    shortFieldView = null;
    // Listeners are removed so the views stop holding the holder after unbinding.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    addIconView.setOnClickListener(null);
    addIconView = null;
  }
}
