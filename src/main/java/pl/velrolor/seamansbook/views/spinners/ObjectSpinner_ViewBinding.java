/*
 * Binds an ObjectSpinner after the base binding has filled the AbstractSpinner fields and the text
 * watcher. It looks up the same views again for the fields ObjectSpinner redeclares and forwards
 * every spinner selection to spinnerItemSelected. unbind nulls those fields and detaches the
 * selection listener, then lets the base class clear its own fields and watcher.
 */
package pl.velrolor.seamansbook.views.spinners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

public class ObjectSpinner_ViewBinding extends AbstractSpinner_ViewBinding {
  private ObjectSpinner target;

  private View spinnerView;

  public ObjectSpinner_ViewBinding(final ObjectSpinner target, View source) {
    // The base constructor runs first, so the text watcher is in place before any selection
    // listener.
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.spinner_title, "field 'mTitle'", TextView.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.spinner_error, "field 'mError'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.spinner, "field 'mSpinner' and method 'spinnerItemSelected'");
    target.mSpinner = Utils.castView(view, R.id.spinner, "field 'mSpinner'", Spinner.class);
    spinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.spinnerItemSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.mOther = Utils.findRequiredViewAsType(source, R.id.other, "field 'mOther'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    ObjectSpinner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mError = null;
    target.mSpinner = null;
    target.mOther = null;

    ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
    spinnerView = null;

    // The base unbind runs last and throws if its own target was already cleared.
    super.unbind();
  }
}
