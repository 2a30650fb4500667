package pl.velrolor.seamansbook.adapters;

import android.view.View;

public class SimpleViewHolder extends BaseViewHolder {

	public SimpleViewHolder(View view) {
		super(view);
	}

	/**
	 * Carries only a view type, for rows with no data of their own.
	 */
	public static class EmptyStateItem extends AdapterItem {

		public EmptyStateItem(int viewType) {
			super(viewType);
		}
	}
}
