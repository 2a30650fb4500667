/*
 * Shows one saved task group as a history row. Its start and end dates go into localized from and
 * to strings, and a points label and a background color depend on the group type. The edit and
 * delete views both route to onClick, which reports to a DateListener set through setListener.
 * Edit identifies the row by adapter position and delete by the group id stored during bind, so
 * bind must run before a delete click.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.callbacks.date.DateListener;
import pl.velrolor.seamansbook.dao.DBTaskGroup;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class TaskHistoryHolder extends BaseViewHolder {

    @BindView(R.id.history_item_container)
    View mContainer;
    @BindView(R.id.start_date)
    TextView mStartDate;
    @BindView(R.id.end_date)
    TextView mEndDate;
    @BindView(R.id.points)
    TextView mPoints;
    @BindView(R.id.edit)
    View mEdit;
    @BindView(R.id.delete)
    View mDelete;

    private DateListener listener;

    /**
     * Set in bind and sent by a delete click.
     */
    private long groupId;

    public TaskHistoryHolder(View itemView) {
        super(itemView);
    }

    public void bind(DBTaskGroup taskGroup) {
        Context context = mStartDate.getContext();

        String from = context.getString(R.string.calendar_history_from, DateHelper.formatDotted(taskGroup.getStartDate()));
        String to = context.getString(R.string.calendar_history_to, DateHelper.formatDotted(taskGroup.getEndDate()));

        mStartDate.setText(from);
        mEndDate.setText(to);

        groupId = taskGroup.getId();

        // Type codes: 0 sea, 1 course, 3 travel
        switch (taskGroup.getGroupType()) {
            case 0:
                mPoints.setText("+1");
                mPoints.setTextColor(ContextCompat.getColor(context, R.color.calendar_sea));
                mContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_sea));
                break;
            case 1:
                mPoints.setText("0");
                mPoints.setTextColor(ContextCompat.getColor(context, R.color.calendar_course));
                mContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_course));
                break;
            case 3:
                mPoints.setText("+1");
                mPoints.setTextColor(ContextCompat.getColor(context, R.color.calendar_travel));
                mContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_travel));
                break;
            default:
                Log.e(TaskHistoryHolder.class.getSimpleName(), "Wrong task type: " + taskGroup.getGroupType());
                break;
        }
    }

    @OnClick({R.id.edit, R.id.delete})
    void onClick(View v) {
        if (v.getId() == R.id.edit) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's position
            // isn't known, such as during a pending removal.
            listener.onEditTaskGroup(getAdapterPosition());
        } else {
            listener.onDeleteTaskGroup(groupId);
        }
    }

    public void setListener(DateListener listener) {
        this.listener = listener;
    }
}
