/*
 * Shows stored messages as rows in a RecyclerView. Each holder gets one inflated row layout, and
 * binding copies the message's read state, date, text, type and id into it, along with the
 * adapter's current selection listener. A tap on a row reports the row's adapter position to that
 * listener, and the caller can map it back with getMessage. The Builder only gathers the list,
 * activity and listener, then calls the constructor and setListener.
 */
package pl.velrolor.seamansbook.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.List;

import pl.velrolor.seamansbook.api.data.messages.MessagesResolver;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class MessagesRecyclerAdapter extends RecyclerView.Adapter {

	private IntSelectionListener listener;
	private List<DBMessages> messages;
	private Activity activity;

	/**
	 * Every holder comes from createHolder, so the cast to MessageHolder holds.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MessageHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public MessagesRecyclerAdapter(List<DBMessages> messages, Activity activity) {
		this.messages = messages;
		this.activity = activity;
	}
	
	/**
	 * viewType is ignored because all rows share one layout, which is inflated unattached so the
	 * RecyclerView can add it itself.
	 */
	public MessageHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_holder, parent, false);
		return new MessageHolder(view);
	}

	public void bindHolder(MessageHolder holder, int position) {
		DBMessages message = messages.get(position);
		// Status 0 marks a message that has not been opened yet.
		holder.bind(message.getStatus() == MessagesResolver.MessageBackendStatus.UNREAD, message.getDate(), message.getMessageText(), message.getMessageType(), message.getId());
		// The listener is copied on each bind, so a holder recycled after setListener picks up the
		// newer listener.
		holder.setListener(listener);
	}

	@Override
	public int getItemCount() {
		// A null list, as when the Builder gets no messages, shows zero rows, so bindHolder is not
		// reached for it.
		if (messages != null) {
			return messages.size();
		}
		return 0;
	}

	public void setListener(IntSelectionListener listener) {
		this.listener = listener;
	}
	
	public DBMessages getMessage(int position){
		return messages.get(position);
	}

	/**
	 * Swaps the backing list without sending any change notification, so rows update only once the
	 * adapter is notified.
	 */
	public void setMessages(List<DBMessages> messages) {
		this.messages = messages;
	}

	public void removeAt(int position){
		// The list shrinks before notifyItemRemoved, so getItemCount already reports the new size;
		// the list must support remove.
		messages.remove(position);
		this.notifyItemRemoved(position);
	}
	
	public static class Builder {

		private List<DBMessages> messages;
		private Activity activity;
		private IntSelectionListener listener;

		public Builder withMessages(List<DBMessages> messages) {
			this.messages = messages;
			return this;
		}

		public Builder withActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		public Builder withListener(IntSelectionListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Fields left unset stay null, and a null listener makes row taps do nothing.
		 */
		public MessagesRecyclerAdapter build() {
			MessagesRecyclerAdapter adapter = new MessagesRecyclerAdapter(messages, activity);
			adapter.setListener(listener);
			return adapter;
		}
	}

	public static class MessageHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.message_container)
		View mMessageContainer;
		@BindView(R.id.message_title)
		TextView mTitle;
		@BindView(R.id.message_date)
		TextView mDateView;
		@BindView(R.id.message_item_name)
		TextView mItemName;

		private IntSelectionListener listener;
		private long id;

		public MessageHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(boolean isUnread, Date messageDate, String messageText, int messageType, long id) {
			this.id = id;
			Context context = mMessageContainer.getContext();

			mDateView.setText(DateHelper.formatDotted(messageDate));
			mItemName.setText(messageText);
			// Both branches set the style because holders are recycled: without NORMAL, a read
			// message could keep the bold style of the unread message shown before it.
			if (isUnread) {
				mItemName.setTypeface(null, Typeface.BOLD);
			} else {
				mItemName.setTypeface(null, Typeface.NORMAL);
			}

			String title = "";
			// Maps the type code to a title string, so 10 gives the job offer title. Codes other
			// than 0 to 4, 10 and 11 throw IllegalArgumentException and stop the bind.
			switch (messageType) {
				case 0:
					title = context.getString(R.string.messages_certificates);
					break;
				case 1:
					title = context.getString(R.string.messages_passport);
					break;
				case 2:
					title = context.getString(R.string.messages_visa);
					break;
				case 3:
					title = context.getString(R.string.messages_medical_certificates);
					break;
				case 4:
					title = context.getString(R.string.messages_seamans_book);
					break;
				case 10:
					title = context.getString(R.string.messages_job_offer);
					break;
				case 11:
					title = context.getString(R.string.messages_course);
					break;
				default:
					throw new IllegalArgumentException("Wrong item type: " + messageType);

			}
			mTitle.setText(title);
		}

		@OnClick(R.id.message_container)
		void openMessage(View view) {
			// Uses the holder's live position, which stays right after removeAt shifts rows. It is
			// NO_POSITION (-1) while a layout is pending. Without a listener a tap does nothing.
			if (listener != null) {
				listener.onSelected(getAdapterPosition());
			}
		}

		public void setListener(IntSelectionListener listener) {
			this.listener = listener;
		}

		public long getId() {
			return id;
		}
	}
}
