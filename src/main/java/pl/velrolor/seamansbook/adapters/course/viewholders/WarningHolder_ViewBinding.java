/*
 * Connects WarningHolder's annotated fields and its click handler to the views of an inflated
 * warning row, and undoes that in unbind. The warning container fills mContainer and forwards
 * debounced clicks to onClick, the two text views are looked up as TextView, and any missing id
 * makes the binding fail.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class WarningHolder_ViewBinding implements Unbinder {
  private WarningHolder target;

  /**
   * Held separately so that unbind can remove the click listener after it has cleared the holder's
   * fields.
   */
  private View containerView;

  public WarningHolder_ViewBinding(final WarningHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.warning_container, "field 'mContainer' and method 'onClick'");
    target.mContainer = view;
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWarningNumber = Utils.findRequiredViewAsType(source, R.id.warning_course_number, "field 'mWarningNumber'", TextView.class);
    target.mExpiringTime = Utils.findRequiredViewAsType(source, R.id.expiring_time, "field 'mExpiringTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningHolder target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mWarningNumber = null;
    target.mExpiringTime = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
