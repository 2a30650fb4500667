/*
 * Base row holder whose constructor runs ButterKnife binding, so the annotated views and listeners
 * of every subclass are set once super returns.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder {
    public BindableViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
