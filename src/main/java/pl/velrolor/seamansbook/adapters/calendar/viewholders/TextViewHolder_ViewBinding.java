/*
 * Finds the holder's one TextView by id and fails if the layout lacks it; unbind sets it back to
 * null, and a second unbind throws IllegalStateException.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TextViewHolder_ViewBinding implements Unbinder {
  private TextViewHolder target;

  public TextViewHolder_ViewBinding(TextViewHolder target, View source) {
    this.target = target;

    target.mMainTextView = Utils.findRequiredViewAsType(source, R.id.main_text_view, "field 'mMainTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets a repeated unbind be detected.
    this.target = null;

    target.mMainTextView = null;
  }
}
