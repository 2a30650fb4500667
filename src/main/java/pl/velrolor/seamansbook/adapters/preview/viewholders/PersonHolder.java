/*
 * Holds one person row of a preview list. The main text is always shown, and the middle and lower
 * lines become visible once they get non-empty text. The three TextViews are filled by the parent
 * constructor's binding step, so they exist before any setter runs. PersonItem is the data for
 * such a row and adds a title and subtitle to the inherited text and view type.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.itcraft.seamansbook.R;

/**
 * Person row: the main text with an optional middle and lower line; the views are injected by the
 * superclass constructor.
 */
public class PersonHolder extends PreviewTextHolder {

    @BindView(R.id.main_content_holder)
    TextView mPersonView;
    @BindView(R.id.mid_content_holder)
    TextView mMidContent;
    @BindView(R.id.sub_content_holder)
    TextView mSubContent;

    public PersonHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setText(String text) {
        // The parent stores the text first, and the view then shows that stored copy.
        super.setText(text);
        mPersonView.setText(this.text);
    }

    public void setMidContent(String text) {
        // Empty or null text leaves the visibility as it was and only clears the text.
        if (!TextUtils.isEmpty(text)) {
            mMidContent.setVisibility(View.VISIBLE);
        }
        mMidContent.setText(text);
    }

    public void setSubContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            mSubContent.setVisibility(View.VISIBLE);
        }
        mSubContent.setText(text);
    }

    public static class PersonItem extends TextItem {

        private final String subtitle;
        private final String title;

        public PersonItem(int viewType, String text, String subtitle,
                          String title) {
            super(viewType, text);
            this.subtitle = subtitle;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
