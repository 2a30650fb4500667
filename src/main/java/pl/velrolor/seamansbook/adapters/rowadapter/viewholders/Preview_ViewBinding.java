/*
 * Finds the content text and the remove and edit icons of a Preview row, stores them in the
 * holder, and makes the icons call onDelete and onEdit through debounced click listeners; unbind
 * detaches both listeners, clears the fields and throws if already unbound.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class Preview_ViewBinding implements Unbinder {
  private Preview target;

  private View removeView;

  private View editView;

  public Preview_ViewBinding(final Preview target, View source) {
    this.target = target;

    View view;
    // The content view gets no listener, so only the two icons are kept for unbind.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.cv_preview_content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_preview_remove, "field 'mRemove' and method 'onDelete'");
    target.mRemove = view;
    removeView = view;
    // Debouncing ignores a click that follows another before the main thread resets the listener,
    // so a double tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_preview_edit, "field 'mEditIcon' and method 'onEdit'");
    target.mEditIcon = view;
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Preview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mRemove = null;
    target.mEditIcon = null;

    removeView.setOnClickListener(null);
    removeView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
