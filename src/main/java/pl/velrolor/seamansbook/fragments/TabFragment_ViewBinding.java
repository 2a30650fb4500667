/*
 * Binds the view pager field of a tab fragment from the inflated layout, throwing if the view is
 * missing, and clears the field in unbind.
 */
package pl.velrolor.seamansbook.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    // A cleared binding throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
