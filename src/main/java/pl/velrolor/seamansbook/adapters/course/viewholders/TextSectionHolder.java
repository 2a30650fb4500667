/*
 * Shows a section heading row whose text comes from a string resource id. TextSectionItem is the
 * list item behind such a row: it passes its view type to AdapterItem and carries the resource id
 * that setSectionText receives.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.itcraft.seamansbook.R;

public class TextSectionHolder extends BaseViewHolder {

    @BindView(R.id.section_text)
    TextView mSectionText;

    public TextSectionHolder(View itemView) {
        super(itemView);
    }

    public void setSectionText(int textResId) {
        mSectionText.setText(textResId);
    }


    public static class TextSectionItem extends AdapterItem {

        private final int textResId;

        /**
         * type is the view type that the list adapter returns for this row.
         */
        public TextSectionItem(int type, int textResId) {
            super(type);
            this.textResId = textResId;
        }

        public int getTextResId() {
            return textResId;
        }

    }


}
