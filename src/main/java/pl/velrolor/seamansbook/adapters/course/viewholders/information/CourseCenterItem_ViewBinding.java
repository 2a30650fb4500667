/*
 * Connects a CourseCenterItem to its row. The constructor looks up the logo and name views, stores
 * them in the target's fields and routes logo clicks to target.onClick through a debouncing
 * listener. unbind nulls those fields and removes the listener, and it may run only once.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class CourseCenterItem_ViewBinding implements Unbinder {
  private CourseCenterItem target;

  private View logoView;

  public CourseCenterItem_ViewBinding(final CourseCenterItem target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so the row layout
    // must contain both views.
    view = Utils.findRequiredView(source, R.id.course_center_logo, "field 'mLogo' and method 'onClick'");
    target.mLogo = Utils.castView(view, R.id.course_center_logo, "field 'mLogo'", ImageView.class);
    // Kept here so unbind can still remove the listener after the target's fields are nulled.
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.course_center_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseCenterItem target = this.target;
    // target doubles as the bound flag, so a null value means unbind already ran and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mName = null;

    logoView.setOnClickListener(null);
    logoView = null;
  }
}
