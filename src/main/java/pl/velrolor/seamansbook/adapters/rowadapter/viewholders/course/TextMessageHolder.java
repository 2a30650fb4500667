package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.course;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.BindableViewHolder;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.itcraft.seamansbook.R;

/**
 * Row that shows a single message string resource.
 */
public class TextMessageHolder extends BindableViewHolder {

    @BindView(R.id.message_text_view)
    TextView mMessage;

    public TextMessageHolder(View itemView) {
        super(itemView);
    }

    public void showMessage(int messageResId) {
        mMessage.setText(messageResId);
    }

    /**
     * Carries a message id, passed to the parent, plus a detail id; this holder only shows a
     * message id.
     */
    public static class MessageData extends StaticDataHolder {

        private final int detailResId;

        public MessageData(int messageResId, int detailResId) {
            super(messageResId);
            this.detailResId = detailResId;
        }

        public int getDetailResId() {
            return detailResId;
        }
    }
}
