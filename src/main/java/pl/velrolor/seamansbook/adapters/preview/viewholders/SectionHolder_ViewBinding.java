/*
 * Looks up SectionHolder's section TextView by id when constructed, failing if it is absent or of
 * another type, and nulls that field on unbind.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class SectionHolder_ViewBinding implements Unbinder {
  private SectionHolder target;

  public SectionHolder_ViewBinding(SectionHolder target, View source) {
    this.target = target;

    target.mSection = Utils.findRequiredViewAsType(source, R.id.section, "field 'mSection'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionHolder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSection = null;
  }
}
