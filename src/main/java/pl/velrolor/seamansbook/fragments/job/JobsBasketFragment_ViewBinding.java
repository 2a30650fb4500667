/*
 * Binds the fragment's swipe refresh layout from the inflated view on top of the parent's
 * bindings, and clears it on unbind. The target is set to null before the field, so a second
 * unbind throws IllegalStateException.
 */
package pl.velrolor.seamansbook.fragments.job;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import pl.velrolor.seamansbook.fragments.RecyclerFragment_ViewBinding;
import pl.itcraft.seamansbook.R;

public class JobsBasketFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  private JobsBasketFragment target;

  public JobsBasketFragment_ViewBinding(JobsBasketFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup: a layout without this id makes the binding fail here.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JobsBasketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
