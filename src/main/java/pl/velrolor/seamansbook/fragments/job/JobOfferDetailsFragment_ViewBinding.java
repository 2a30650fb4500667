/*
 * Links the fragment's annotated fields to views found in the inflated layout and routes clicks on
 * close_hint to onCloseHint; unbind clears the fields and the listener again. findRequiredView
 * fails if an id is absent, so all three views must exist in the layout.
 */
package pl.velrolor.seamansbook.fragments.job;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class JobOfferDetailsFragment_ViewBinding implements Unbinder {
  private JobOfferDetailsFragment target;

  private View closeHintView;

  public JobOfferDetailsFragment_ViewBinding(final JobOfferDetailsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_hint, "field 'mCloseHintView' and method 'onCloseHint'");
    target.mCloseHintView = view;
    closeHintView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onCloseHint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onCloseHint(p0);
      }
    });
    target.mHintContainer = Utils.findRequiredView(source, R.id.job_offer_hint_container, "field 'mHintContainer'");
    target.mJobDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.job_details_recycler_view, "field 'mJobDetailsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JobOfferDetailsFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseHintView = null;
    target.mHintContainer = null;
    target.mJobDetailsRecyclerView = null;

    // The listener is removed through the view kept in this class, because the fragment's own
    // field was already set to null above.
    closeHintView.setOnClickListener(null);
    closeHintView = null;
  }
}
