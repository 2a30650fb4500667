/*
 * Binds the main container field of a BaseActivity to the view with that id inside the source
 * view, failing with the field name if it is absent. Unbinding nulls the target first, so a second
 * unbind throws IllegalStateException.
 */
package pl.velrolor.seamansbook.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mMainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
  }
}
