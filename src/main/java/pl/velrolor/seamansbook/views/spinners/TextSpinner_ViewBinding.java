/*
 * Adds item-selection wiring on top of AbstractSpinner_ViewBinding, which binds the four views and
 * the text watcher. Each spinner selection is forwarded to TextSpinner.spinnerItemSelected by
 * position, and a cleared selection is ignored. unbind detaches that listener before the base
 * class clears the views.
 */
package pl.velrolor.seamansbook.views.spinners;

import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TextSpinner_ViewBinding extends AbstractSpinner_ViewBinding {
  private TextSpinner target;

  private View spinnerView;

  public TextSpinner_ViewBinding(final TextSpinner target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spinner, "method 'spinnerItemSelected'");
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
  }

  @Override
  public void unbind() {
    // A repeated unbind fails here before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
    spinnerView = null;

    super.unbind();
  }
}
