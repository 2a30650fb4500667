/*
 * Finds the four text views of the information screen in the inflated layout and stores them in
 * the fragment's fields. Unbind clears all four fields and drops the fragment.
 */
package pl.velrolor.seamansbook.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is missing or has another type, and the field name
    // appears in the message.
    target.mAboutGray = Utils.findRequiredViewAsType(source, R.id.information_about_gray, "field 'mAboutGray'", TextView.class);
    target.mAboutVersion = Utils.findRequiredViewAsType(source, R.id.information_version_text, "field 'mAboutVersion'", TextView.class);
    target.mAboutTerms = Utils.findRequiredViewAsType(source, R.id.information_terms, "field 'mAboutTerms'", TextView.class);
    target.mAboutPrivacy = Utils.findRequiredViewAsType(source, R.id.information_privacy, "field 'mAboutPrivacy'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutGray = null;
    target.mAboutVersion = null;
    target.mAboutTerms = null;
    target.mAboutPrivacy = null;
  }
}
