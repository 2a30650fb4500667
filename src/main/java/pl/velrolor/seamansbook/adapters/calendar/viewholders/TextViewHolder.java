/*
 * Displays the string from a TextItem in a single TextView.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.itcraft.seamansbook.R;

public class TextViewHolder extends BaseViewHolder {

    @BindView(R.id.main_text_view)
    TextView mMainTextView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(TextItem textItem) {
        // Recycled holders are simply overwritten; nothing else in the row depends on the item.
        mMainTextView.setText(textItem.getText());
    }

    public static class TextItem extends AdapterItem {

        /**
         * Fixed at construction and passed to setText unchanged.
         */
        private final String text;

        public TextItem(int viewType, String text) {
            super(viewType);
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
