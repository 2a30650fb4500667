/*
 * Row showing a text under a label taken from a string resource; the item class carries the
 * label's resource id to the bind.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.itcraft.seamansbook.R;

public class LabeledTextHolder extends PreviewTextHolder {

    @BindView(R.id.label)
    TextView mLabel;

    @BindView(R.id.content)
    TextView mContent;

    public LabeledTextHolder(View view) {
        super(view);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        mContent.setText(this.text);
    }

    public void setLabel(int labelResId) {
        // labelResId must be a string resource id; TextView.setText(int) throws
        // Resources.NotFoundException for an unknown id.
        mLabel.setText(labelResId);
    }

    public static class LabeledTextItem extends TextItem {
        private final int labelResId;
        private final int style;

        /**
         * viewType should be the number the adapter creates this row for, 5 in PreviewAdapter.
         */
        public LabeledTextItem(int viewType, String text, int labelResId) {
            super(viewType, text);
            this.labelResId = labelResId;
            style = Typeface.NORMAL;
        }

        public int getLabelResId() {
            return labelResId;
        }
    }
}
