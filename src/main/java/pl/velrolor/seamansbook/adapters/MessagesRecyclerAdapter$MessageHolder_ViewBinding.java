/*
 * Wires a message row holder to its row view: the constructor looks up each required view, stores
 * it in the holder's fields and routes container clicks to openMessage, and unbind undoes this
 * once. A missing view makes the lookup throw, with the quoted field text in the message.
 */
package pl.velrolor.seamansbook.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class MessagesRecyclerAdapter$MessageHolder_ViewBinding implements Unbinder {
  private MessagesRecyclerAdapter.MessageHolder target;

  private View containerView;

  public MessagesRecyclerAdapter$MessageHolder_ViewBinding(MessagesRecyclerAdapter.MessageHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer' and method 'openMessage'");
    target.mMessageContainer = view;
    containerView = view;
    // Clicks go through a debouncing listener, so rapid repeat taps on the container are not all
    // passed to openMessage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMessage(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mTitle'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mDateView'", TextView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.message_item_name, "field 'mItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagesRecyclerAdapter.MessageHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageContainer = null;
    target.mTitle = null;
    target.mDateView = null;
    target.mItemName = null;

    // Removing the click listener stops the container from calling into the released holder.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
