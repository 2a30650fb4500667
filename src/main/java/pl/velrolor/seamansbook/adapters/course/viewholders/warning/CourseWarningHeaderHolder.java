/*
 * Renders header text in bold: showHeader copies the HeaderItem's text into a span builder and
 * styles its whole length. HeaderItem pairs that text with the view type passed up to AdapterItem,
 * which an adapter can read to pick this holder.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders.warning;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.itcraft.seamansbook.R;

/**
 * Holder for a bold header row in the course warning list. Its adapter item is HeaderItem.
 */
public class CourseWarningHeaderHolder extends BaseViewHolder {

    public CourseWarningHeaderHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.header_container)
    View mContainer;

    @BindView(R.id.header)
    TextView mHeader;

    public void showHeader(HeaderItem header) {
        SpannableStringBuilder builder = new SpannableStringBuilder(header.getText());
        // The span runs from 0 to the text length, so every character is bold; for "Expired" that
        // is 0 to 7. INCLUSIVE_INCLUSIVE also extends the bold to text inserted at either edge.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, header.getText().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mHeader.setText(builder);
    }

    public static class HeaderItem extends AdapterItem {

        private final String text;

        /**
         * viewType goes to AdapterItem, and text is stored as given and returned by getText.
         */
        public HeaderItem(int viewType, String text) {
            super(viewType);
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}
