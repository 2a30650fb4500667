/*
 * Base row holder whose constructor binds the subclass's annotated view fields to the row view,
 * plus an item type carrying its view type.
 */
package pl.velrolor.seamansbook.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

	public BaseViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	public static abstract class AdapterItem {

		protected final int viewType;

		public AdapterItem(int type) {
			this.viewType = type;
		}

		public int getViewType() {
			return viewType;
		}
	}
}
