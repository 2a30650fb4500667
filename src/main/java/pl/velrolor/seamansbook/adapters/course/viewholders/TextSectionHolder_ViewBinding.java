/*
 * Looks up the section_text TextView in an inflated heading row and stores it in
 * TextSectionHolder.mSectionText, failing if the layout lacks it; unbind clears the field once and
 * throws if it is called again.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TextSectionHolder_ViewBinding implements Unbinder {
  private TextSectionHolder target;

  public TextSectionHolder_ViewBinding(TextSectionHolder target, View source) {
    this.target = target;

    target.mSectionText = Utils.findRequiredViewAsType(source, R.id.section_text, "field 'mSectionText'", TextView.class);
  }

  @Override
  public void unbind() {
    TextSectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionText = null;
  }
}
