/*
 * Connects CourseItemHolder's annotated fields and its click handler to the views of an inflated
 * course row, and undoes that in unbind. The constructor looks up each view by id in the row and
 * fails if the layout lacks one; the border container both fills mBorderContainer and forwards its
 * clicks to onClick.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CourseItemHolder_ViewBinding implements Unbinder {
  private CourseItemHolder target;

  /**
   * Kept apart from the holder's field so that unbind can still remove the click listener after it
   * has cleared the holder.
   */
  private View borderContainerView;

  public CourseItemHolder_ViewBinding(final CourseItemHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.course_border_container, "field 'mBorderContainer' and method 'onClick'");
    target.mBorderContainer = view;
    borderContainerView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a quick double tap selects only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCourseContainer = Utils.findRequiredView(source, R.id.course_container, "field 'mCourseContainer'");
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mCourseExpiringDate = Utils.findRequiredViewAsType(source, R.id.course_expiring_date, "field 'mCourseExpiringDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseItemHolder target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBorderContainer = null;
    target.mCourseContainer = null;
    target.mCourseName = null;
    target.mCourseExpiringDate = null;

    borderContainerView.setOnClickListener(null);
    borderContainerView = null;
  }
}
