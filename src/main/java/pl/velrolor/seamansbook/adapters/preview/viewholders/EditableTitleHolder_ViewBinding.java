/*
 * Connects an EditableTitleHolder to its row: it finds the title and edit views, stores them in
 * the holder and routes clicks on the edit view to onEdit through a debouncing listener. The edit
 * view is kept so unbind can remove that click listener.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditableTitleHolder_ViewBinding implements Unbinder {
    private EditableTitleHolder target;

    private View editView;

    public EditableTitleHolder_ViewBinding(final EditableTitleHolder target, View source) {
        this.target = target;

        View view;
        // The title id is read from butterknife.R, imported above, while the edit id below uses
        // the app's R.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, pl.itcraft.seamansbook.R.id.edit, "field 'mEdit' and method 'onEdit'");
        target.mEdit = Utils.castView(view, pl.itcraft.seamansbook.R.id.edit, "field 'mEdit'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEdit(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        EditableTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw.
        this.target = null;

        target.mTitle = null;
        target.mEdit = null;

        // Removing the click listener drops its hold on the holder.
        editView.setOnClickListener(null);
        editView = null;
    }
}
