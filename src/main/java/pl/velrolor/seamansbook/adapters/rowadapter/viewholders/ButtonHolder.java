/*
 * Row holder that shows a single save button: the adapter sets the label from a string resource
 * and attaches or removes the click handler, while ButtonData carries the label's resource id for
 * one row.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.itcraft.seamansbook.R;

public class ButtonHolder extends BindableViewHolder {
    @BindView(R.id.cv_save_button)
    Button mSaveButton;

    public ButtonHolder(View itemView) {
        super(itemView);
    }

    public void setButtonText(int stringResId) {
        mSaveButton.setText(stringResId);
    }

    /**
     * Passing null removes any handler set earlier through setClickListener.
     */
    public void clearClickListener() {
        mSaveButton.setOnClickListener(null);
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        mSaveButton.setOnClickListener(onClickListener);
    }

    /**
     * Row data for the button row; it keeps only the label resource id, which getTextResId
     * returns.
     */
    public static class ButtonData extends StaticDataHolder {

        private int textResId;

        public ButtonData(int textResId) {
            super(6);
            this.textResId = textResId;
        }

        public int getTextResId() {
            return textResId;
        }
    }
}
