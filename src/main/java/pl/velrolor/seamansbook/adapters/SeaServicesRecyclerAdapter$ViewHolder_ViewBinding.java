/*
 * Wires a sea service row holder to its row view: the constructor looks up each required view,
 * stores it in the holder's fields and routes container clicks to onEdit, and unbind undoes this
 * once. A missing view makes the lookup throw, with the quoted field text in the message.
 */
package pl.velrolor.seamansbook.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class SeaServicesRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeaServicesRecyclerAdapter.ViewHolder target;

  private View containerView;

  public SeaServicesRecyclerAdapter$ViewHolder_ViewBinding(SeaServicesRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sea_service_item_container, "field 'mContainer' and method 'onEdit'");
    target.mContainer = view;
    containerView = view;
    // Clicks go through a debouncing listener, so rapid repeat taps on the container are not all
    // passed to onEdit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit(v);
      }
    });
    target.mVesselName = Utils.findRequiredViewAsType(source, R.id.sea_service_vessel_name, "field 'mVesselName'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.sea_service_gross_tonnage, "field 'mPosition'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.sea_service_item_date, "field 'mDate'", TextView.class);
  }

  @Override
  public void unbind() {
    SeaServicesRecyclerAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mVesselName = null;
    target.mPosition = null;
    target.mDate = null;

    // Removing the click listener stops the container from calling into the released holder.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
