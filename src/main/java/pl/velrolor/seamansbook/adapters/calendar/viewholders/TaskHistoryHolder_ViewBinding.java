/*
 * Binds TaskHistoryHolder's views by id and sends clicks on the edit and delete views to its
 * onClick, which tells them apart by view id. unbind clears the holder's fields and both click
 * listeners, and it throws if called a second time.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TaskHistoryHolder_ViewBinding implements Unbinder {
  private TaskHistoryHolder target;

  private View editTarget;

  private View deleteTarget;

  public TaskHistoryHolder_ViewBinding(final TaskHistoryHolder target, View source) {
    this.target = target;

    View view;
    // mContainer is declared as a plain View, so this lookup needs no cast.
    target.mContainer = Utils.findRequiredView(source, R.id.history_item_container, "field 'mContainer'");
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'mStartDate'", TextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'mEndDate'", TextView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'onClick'");
    target.mEdit = view;
    editTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners call the same method; only the view passed as v tells edit from delete.
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = view;
    deleteTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaskHistoryHolder target = this.target;
    // Clearing target first makes any later unbind call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mPoints = null;
    target.mEdit = null;
    target.mDelete = null;

    // The listeners are detached so a click after unbind can't reach a holder whose fields are
    // null.
    editTarget.setOnClickListener(null);
    editTarget = null;
    deleteTarget.setOnClickListener(null);
    deleteTarget = null;
  }
}
