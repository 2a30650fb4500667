/*
 * Connects the fragment's recycler view field to the view with the matching id in the inflated
 * root, and clears that field again when the bindings are released. unbind nulls out its own
 * target reference first. A second call therefore throws IllegalStateException instead of touching
 * the fragment again.
 */
package pl.velrolor.seamansbook.fragments.courses;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class ExpiringCoursesFragment_ViewBinding implements Unbinder {
  private ExpiringCoursesFragment target;

  public ExpiringCoursesFragment_ViewBinding(ExpiringCoursesFragment target, View source) {
    this.target = target;

    target.mCoursesRecyclerView = Utils.findRequiredViewAsType(source, R.id.expiring_courses_recycler_view, "field 'mCoursesRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpiringCoursesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoursesRecyclerView = null;
  }
}
