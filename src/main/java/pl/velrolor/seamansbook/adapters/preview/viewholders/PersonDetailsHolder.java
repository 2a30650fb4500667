/*
 * Row showing one person detail as text with an icon drawn to its left; the item class carries the
 * icon's drawable resource id.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.itcraft.seamansbook.R;

public class PersonDetailsHolder extends PreviewTextHolder {

    @BindView(R.id.person_details)
    TextView mPersonDetails;

    public PersonDetailsHolder(View view) {
        super(view);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        mPersonDetails.setText(this.text);
    }

    public void setIcon(int iconResId) {
        // The icon goes in the left slot, and 0 leaves the top, right and bottom slots empty;
        // passing 0 as iconResId removes the icon.
        mPersonDetails.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    }

    public static class PersonDetailItem extends TextItem {
        private final int iconResId;

        public PersonDetailItem(int viewType, String text, int iconResId) {
            super(viewType, text);
            this.iconResId = iconResId;
        }

        public int getIconResId() {
            return iconResId;
        }
    }
}
