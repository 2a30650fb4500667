/*
 * Binds the holder's message view from the layout on construction and nulls it on unbind; a second
 * unbind throws IllegalStateException.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TextMessageHolder_ViewBinding implements Unbinder {
    private TextMessageHolder target;

    public TextMessageHolder_ViewBinding(TextMessageHolder target, View source) {
        this.target = target;

        // Throws if message_text_view is missing or is not a TextView.
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'mMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        TextMessageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessage = null;
    }
}
