/*
 * Binds a TotalDialogInputRow's input field as a MaterialEditText and its plus/minus container as
 * a plain view, clearing both on unbind.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

public class TotalDialogInputRow_ViewBinding implements Unbinder {
    private TotalDialogInputRow target;

    public TotalDialogInputRow_ViewBinding(TotalDialogInputRow target, View source) {
        this.target = target;

        target.mInput = Utils.findRequiredViewAsType(source, R.id.input_field, "field 'mInput'", MaterialEditText.class);
        // The container is left untyped because the row only passes it on to TotalDialogButtons.
        target.mPlusMinusView = Utils.findRequiredView(source, R.id.plus_minus_view, "field 'mPlusMinusView'");
    }

    @Override
    public void unbind() {
        TotalDialogInputRow target = this.target;
        // A repeated unbind throws because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInput = null;
        target.mPlusMinusView = null;
    }
}
