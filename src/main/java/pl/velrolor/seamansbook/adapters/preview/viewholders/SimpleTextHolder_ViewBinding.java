/*
 * Finds SimpleTextHolder's text TextView by id at construction, throwing if it is missing or not a
 * TextView, and clears the field on unbind.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class SimpleTextHolder_ViewBinding implements Unbinder {
  private SimpleTextHolder target;

  public SimpleTextHolder_ViewBinding(SimpleTextHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text_field, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleTextHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
