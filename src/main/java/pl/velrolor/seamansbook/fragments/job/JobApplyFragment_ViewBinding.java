/*
 * Connects JobApplyFragment to its layout: the constructor looks up main_recycler_view in the
 * given root view and assigns it to mRecyclerView, failing if it is missing or of the wrong type,
 * and unbind clears it again.
 */
package pl.velrolor.seamansbook.fragments.job;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class JobApplyFragment_ViewBinding implements Unbinder {
  private JobApplyFragment target;

  public JobApplyFragment_ViewBinding(JobApplyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JobApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
