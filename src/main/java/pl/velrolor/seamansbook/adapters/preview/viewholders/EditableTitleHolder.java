/*
 * Title row whose edit control reports a section number to an EditListener. The adapter sets the
 * text, section and listener on bind and clears the listener on recycle, while the item class
 * carries the section from the data list to that bind.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pl.itcraft.seamansbook.R;

/**
 * Title row with an edit control. A click reports the section set at bind time.
 */
public class EditableTitleHolder extends PreviewTextHolder {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.edit)
    TextView mEdit;

    /**
     * Set on bind and nulled on recycle.
     */
    private EditListener editListener;

    /**
     * Stays 0 until setSection is called.
     */
    private int section;

    public EditableTitleHolder(View view) {
        super(view);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        // Shows the raw argument in the title view, after the parent has stored it.
        mTitle.setText(text);
    }

    public void setSection(int section) {
        this.section = section;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.edit)
    void onEdit(View view) {
        // Reports the section from the latest bind, so a reused row reports its current item's
        // section.
        editListener.onEditRequested(section);
    }

    public void setEditListener(EditListener listener) {
        editListener = listener;
    }

    public void clearEditListener() {
        editListener = null;
    }


    public interface EditListener {
        void onEditRequested(int section);
    }

    /**
     * Title item that also carries the section passed to EditListener.onEditRequested.
     */
    public static class EditableTitleItem extends TextItem {
        private final int section;

        /**
         * viewType is what the adapter's getItemViewType returns for this item, 6 in
         * EditablePreviewAdapter.
         */
        public EditableTitleItem(int viewType, String text, int section) {
            super(viewType, text);
            this.section = section;
        }

        public int getSection() {
            return section;
        }
    }
}
