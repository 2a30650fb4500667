/*
 * Finds the person_details TextView of a PersonDetailsHolder row and stores it in the holder;
 * unbind nulls it again.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class PersonDetailsHolder_ViewBinding implements Unbinder {
    private PersonDetailsHolder target;

    public PersonDetailsHolder_ViewBinding(PersonDetailsHolder target, View source) {
        this.target = target;

        target.mPersonDetails = Utils.findRequiredViewAsType(source, R.id.person_details, "field 'mPersonDetails'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonDetailsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind fails fast.
        this.target = null;

        target.mPersonDetails = null;
    }
}
