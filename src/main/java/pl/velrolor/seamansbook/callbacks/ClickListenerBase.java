package pl.velrolor.seamansbook.callbacks;

import android.view.View;

/**
 * Base of the save buttons' click listeners handed to RowAdapter.setClickListener.
 */
public abstract class ClickListenerBase implements View.OnClickListener {
}
