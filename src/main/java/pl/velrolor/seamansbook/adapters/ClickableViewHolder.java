/*
 * Row holder storing an int selection listener for subclasses; the field stays null until
 * setListener runs.
 */
package pl.velrolor.seamansbook.adapters;

import android.view.View;

import pl.velrolor.seamansbook.callbacks.IntSelectionListener;

public class ClickableViewHolder extends BaseViewHolder {

	protected IntSelectionListener listener;

	public ClickableViewHolder(View view) {
		super(view);
	}

	public void setListener(IntSelectionListener listener) {
		this.listener = listener;
	}

}
