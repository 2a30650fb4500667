/*
 * Wires a CourseWarningHolder to its layout. The constructor assigns each annotated field from the
 * row view, gathers the three course-center ids into one array in declaration order, and sends
 * debounced clicks on the more button to target.onClick. unbind nulls every field, detaches that
 * click listener and may be called only once.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CourseWarningHolder_ViewBinding implements Unbinder {
  private CourseWarningHolder target;

  /**
   * Held apart from target.mMore so the listener can still be removed after that field is nulled.
   */
  private View moreView;

  public CourseWarningHolder_ViewBinding(final CourseWarningHolder target, View source) {
    this.target = target;

    View view;
    target.mItemContainer = Utils.findRequiredView(source, R.id.course_item_container, "field 'mItemContainer'");
    target.mSecondContainer = Utils.findRequiredView(source, R.id.course_second_container, "field 'mSecondContainer'");
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mCourseExpiringDate = Utils.findRequiredViewAsType(source, R.id.expiring_date, "field 'mCourseExpiringDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_more, "field 'mMore' and method 'onClick'");
    target.mMore = Utils.castView(view, R.id.course_more, "field 'mMore'", ImageView.class);
    moreView = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCourseCentersContainer = Utils.findRequiredView(source, R.id.course_centers_container, "field 'mCourseCentersContainer'");
    // The order course_center_1, 2, 3 fixes which center each row shows in setCourseCenters.
    target.mCourseCenters = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.course_center_1, "field 'mCourseCenters'"), 
        Utils.findRequiredView(source, R.id.course_center_2, "field 'mCourseCenters'"), 
        Utils.findRequiredView(source, R.id.course_center_3, "field 'mCourseCenters'"));
  }

  @Override
  public void unbind() {
    CourseWarningHolder target = this.target;
    // A null target means unbind already ran, so a repeat call fails at once instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemContainer = null;
    target.mSecondContainer = null;
    target.mCourseName = null;
    target.mCourseExpiringDate = null;
    target.mMore = null;
    target.mCourseCentersContainer = null;
    target.mCourseCenters = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
