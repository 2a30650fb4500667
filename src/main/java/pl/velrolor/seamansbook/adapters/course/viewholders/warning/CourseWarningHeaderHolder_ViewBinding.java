/*
 * Fills the header holder's container and header fields from the row view and nulls both on
 * unbind. A null target marks the bindings as already cleared, so a second unbind throws
 * IllegalStateException.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders.warning;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CourseWarningHeaderHolder_ViewBinding implements Unbinder {
  private CourseWarningHeaderHolder target;

  public CourseWarningHeaderHolder_ViewBinding(CourseWarningHeaderHolder target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.header_container, "field 'mContainer'");
    // findRequiredViewAsType also checks that the found view is a TextView before assigning it.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseWarningHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mHeader = null;
  }
}
