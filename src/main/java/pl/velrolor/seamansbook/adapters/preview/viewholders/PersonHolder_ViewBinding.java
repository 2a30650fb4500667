/*
 * Connects PersonHolder's three TextView fields to views found in the row by id, and disconnects
 * them again on unbind.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class PersonHolder_ViewBinding implements Unbinder {
  private PersonHolder target;

  public PersonHolder_ViewBinding(PersonHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not a TextView, makes the
    // constructor fail with the field named in the message.
    target.mPersonView = Utils.findRequiredViewAsType(source, R.id.main_content_holder, "field 'mPersonView'", TextView.class);
    target.mMidContent = Utils.findRequiredViewAsType(source, R.id.mid_content_holder, "field 'mMidContent'", TextView.class);
    target.mSubContent = Utils.findRequiredViewAsType(source, R.id.sub_content_holder, "field 'mSubContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonHolder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonView = null;
    target.mMidContent = null;
    target.mSubContent = null;
  }
}
