package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pl.itcraft.seamansbook.R;

/**
 * Title row with an edit control. A click reports the index set at bind time.
 */
public class EditableTitleHolder extends PreviewTextHolder {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.edit)
    TextView mEdit;

    private EditListener editListener;

    /**
     * Stays 0 until setEditIndex is called.
     */
    private int editIndex;

    public EditableTitleHolder(View view) {
        super(view);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        // The title is set from the parameter directly, not from this.text as the other holders
        // do.
        mTitle.setText(text);
    }

    public void setEditIndex(int editIndex) {
        this.editIndex = editIndex;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.edit)
    void onEdit(View view) {
        editListener.onEditRequested(editIndex);
    }

    public void setEditListener(EditListener listener) {
        editListener = listener;
    }

    public void clearEditListener() {
        editListener = null;
    }


    public interface EditListener {
        void onEditRequested(int editId);
    }

    /**
     * Title item that also carries the id passed to EditListener.onEditRequested.
     */
    public static class EditableTitleItem extends TextItem {
        private final int editId;

        public EditableTitleItem(int viewType, String text, int editId) {
            super(viewType, text);
            this.editId = editId;
        }

        public int getEditId() {
            return editId;
        }
    }
}
