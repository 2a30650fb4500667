/*
 * Connects an AbstractSpinner to its layout. Each of the four views is looked up by id in the
 * source view, cast to its field type and stored on the target, and a missing view makes the
 * lookup throw. A TextWatcher on the free-text field forwards every text change to onTextChanger.
 * unbind reverses this by nulling the fields and detaching the watcher, and may only run once.
 */
package pl.velrolor.seamansbook.views.spinners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

public class AbstractSpinner_ViewBinding implements Unbinder {
  private AbstractSpinner target;

  private View otherView;

  private TextWatcher otherTextWatcher;

  public AbstractSpinner_ViewBinding(AbstractSpinner target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.spinner_title, "field 'mTitle'", TextView.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.spinner_error, "field 'mError'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    // The view is kept in otherView so unbind can remove the same watcher instance later.
    view = Utils.findRequiredView(source, R.id.other, "field 'mOther' and method 'onTextChanger'");
    target.mOther = Utils.castView(view, R.id.other, "field 'mOther'", MaterialEditText.class);
    otherView = view;
    otherTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanger(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(otherTextWatcher);
  }

  @Override
  public void unbind() {
    AbstractSpinner target = this.target;
    // A second unbind finds target already null and fails here rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mError = null;
    target.mSpinner = null;
    target.mOther = null;

    ((TextView) otherView).removeTextChangedListener(otherTextWatcher);
    otherTextWatcher = null;
    otherView = null;
  }
}
