/*
 * Binds and later clears the main container view that SnackbarActivity shows its Snackbars in;
 * unbinding twice throws IllegalStateException.
 */
package pl.velrolor.seamansbook.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class SnackbarActivity_ViewBinding implements Unbinder {
  private SnackbarActivity target;

  public SnackbarActivity_ViewBinding(SnackbarActivity target, View source) {
    this.target = target;

    target.mMainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
  }

  @Override
  public void unbind() {
    SnackbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
  }
}
