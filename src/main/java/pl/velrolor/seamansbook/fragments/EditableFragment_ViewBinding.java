/*
 * Fills and clears the recycler view field of an editable fragment: the constructor finds the view
 * in the inflated layout, and unbind sets the field back to null.
 */
package pl.velrolor.seamansbook.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class EditableFragment_ViewBinding implements Unbinder {
  private EditableFragment target;

  public EditableFragment_ViewBinding(EditableFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditableFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
