/*
 * Binds the four view fields of a TutorialFragment by id from a source view and clears them again
 * on unbind. Each binding object can be unbound only once.
 */
package pl.velrolor.seamansbook.fragments.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the id or the view has another type. The
    // quoted field name is used in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tutorial_description, "field 'description'", TextView.class);
    target.subDescription = Utils.findRequiredViewAsType(source, R.id.tutorial_sub_description, "field 'subDescription'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.tutorial_image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    // target is nulled on the first call, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, which keeps it from
    // holding a destroyed view tree.
    target.title = null;
    target.description = null;
    target.subDescription = null;
    target.imageView = null;
  }
}
