/*
 * Row that shows one string resource: MessageData carries the id, and showMessage puts it into the
 * bound text view.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.course;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.BindableViewHolder;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.itcraft.seamansbook.R;

public class TextMessageHolder extends BindableViewHolder {

    @BindView(R.id.message_text_view)
    TextView mMessage;

    public TextMessageHolder(View itemView) {
        super(itemView);
    }

    public void showMessage(int messageResId) {
        // setText(int) treats the value as a resource id, so it must name an existing string or
        // the lookup throws.
        mMessage.setText(messageResId);
    }

    /**
     * Carries the view type, passed to the parent, and the id of the message string to show.
     */
    public static class MessageData extends StaticDataHolder {

        private final int messageResId;

        public MessageData(int viewType, int messageResId) {
            super(viewType);
            this.messageResId = messageResId;
        }

        public int getMessageResId() {
            return messageResId;
        }
    }
}
