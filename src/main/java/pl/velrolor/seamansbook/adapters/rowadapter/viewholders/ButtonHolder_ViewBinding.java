/*
 * Connects ButtonHolder's mSaveButton to the view with id cv_save_button in the row layout, and
 * clears that reference again when unbind is called.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class ButtonHolder_ViewBinding implements Unbinder {
    private ButtonHolder target;

    public ButtonHolder_ViewBinding(ButtonHolder target, View source) {
        this.target = target;

        target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.cv_save_button, "field 'mSaveButton'", Button.class);
    }

    @Override
    public void unbind() {
        ButtonHolder target = this.target;
        // A second unbind throws instead of clearing twice, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSaveButton = null;
    }
}
