/*
 * Binds a CountrySpinner's title and spinner from a source view and routes each spinner selection
 * to the target's onItemSelected with the position. The constructor does all lookups and throws if
 * a required view is missing or has the wrong type. unbind clears the fields and detaches the
 * listener, and it may be called only once.
 */
package pl.velrolor.seamansbook.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CountrySpinner_ViewBinding implements Unbinder {
  private CountrySpinner target;
 private View spinnerView;
  public CountrySpinner_ViewBinding(final CountrySpinner target, View source) {
    this.target = target;

     View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.spinner_title, "field 'mTitle'", TextView.class);
    // The same view backs the field and the listener, kept in spinnerView so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.spinner, "field 'mSpinner' and method 'onItemSelected'");
    target.mSpinner = Utils.castView(view, R.id.spinner, "field 'mSpinner'", Spinner.class);
    spinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p2);
      }

      // Clearing the selection leaves the target's stored item and position unchanged.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override
  public void unbind() {
    CountrySpinner target = this.target;
    // A second unbind call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    // mSpinner is nulled here, so the listener below is removed through the saved spinnerView.
    target.mSpinner = null;

    ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
    spinnerView = null;
  }
}
