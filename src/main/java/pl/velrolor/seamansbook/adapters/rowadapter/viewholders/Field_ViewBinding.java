/*
 * Finds the required input view of a Field row, stores it in mField and attaches a text watcher
 * that forwards each change to the holder's onTextChanged; unbind detaches the watcher and clears
 * the field, and may be called only once.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

public class Field_ViewBinding implements Unbinder {
  private Field target;

  private View fieldView;

  private TextWatcher fieldTextWatcher;

  public Field_ViewBinding(final Field target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_field, "field 'mField' and method 'onTextChanged'");
    target.mField = Utils.castView(view, R.id.cv_field, "field 'mField'", MaterialEditText.class);
    fieldView = view;
    fieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires on every text change, including setText during bind.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(fieldTextWatcher);
  }

  @Override
  public void unbind() {
    Field target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mField = null;

    ((TextView) fieldView).removeTextChangedListener(fieldTextWatcher);
    fieldTextWatcher = null;
    fieldView = null;
  }
}
