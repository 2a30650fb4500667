/*
 * Finds the label and content TextViews of a LabeledTextHolder row and stores them in its fields;
 * unbind nulls them again.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class LabeledTextHolder_ViewBinding implements Unbinder {
    private LabeledTextHolder target;

    public LabeledTextHolder_ViewBinding(LabeledTextHolder target, View source) {
        this.target = target;

        target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
        // content is looked up by the id from android.support.design.R, while the label uses the
        // app's R.
        target.mContent = Utils.findRequiredViewAsType(source, android.support.design.R.id.content, "field 'mContent'", TextView.class);
    }

    @Override
    public void unbind() {
        LabeledTextHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.mLabel = null;
        target.mContent = null;
    }
}
