/*
 * Simple title row: Header shows the text and HeaderEntry carries it, with no input or validation.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.itcraft.seamansbook.R;

public class Header extends BindableViewHolder {
    @BindView(R.id.cv_header_title) TextView mTitle;

    public Header(View itemView) {
        super(itemView);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The title is final with no setter, so changing a header needs a new entry.
     */
    public static class HeaderEntry extends StaticDataHolder {
        private final String title;

        public HeaderEntry(String title) {
            super(0);
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
