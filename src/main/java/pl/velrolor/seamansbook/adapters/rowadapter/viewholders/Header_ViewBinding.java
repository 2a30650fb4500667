/*
 * Finds the required title view of a Header row and stores it in mTitle; unbind clears that field
 * and throws if called a second time.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class Header_ViewBinding implements Unbinder {
  private Header target;

  public Header_ViewBinding(Header target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.cv_header_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    Header target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
