/*
 * Edits one calendar task row: two date fields, three type radio buttons, a comment and a delete
 * checkbox, with a save button that validates the form and reports through an EventCallback. bind
 * loads a TaskData and also keeps its values as originals, and ticking delete puts those originals
 * back. The date fields don't open a picker themselves: pickDate posts a DateSelectedEvent on the
 * default EventBus carrying a listener, and startDate or endDate change only when that listener's
 * onDateSet runs. setListener must be called before save runs, since save calls the listener
 * directly.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.callbacks.date.EventCallback;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class TaskFormHolder extends BaseViewHolder {

    @BindView(R.id.start_date)
    MaterialEditText mStartDateView;
    @BindView(R.id.end_date)
    MaterialEditText mEndDateView;
    @BindView(R.id.type_sea)
    RadioButton mTypeSea;
    @BindView(R.id.type_course)
    RadioButton mTypeCourse;
    @BindView(R.id.type_travel)
    RadioButton mTypeTravel;
    @BindView(R.id.comment)
    MaterialEditText mComment;
    @BindView(R.id.date_error)
    TextView mDateError;
    @BindView(R.id.type_error)
    TextView mTypeError;
    @BindView(R.id.add_button)
    Button mAddButton;
    @BindView(R.id.delete)
    CheckBox mDelete;

    /**
     * Receives the validated result in save; it stays null until setListener is called.
     */
    private EventCallback listener;

    /**
     * startDate and endDate are what save validates and sends. They are set by bind, by pickDate's
     * callback and by onChecked, and are never read back from the text fields.
     */
    private Date startDate;
    /**
     * The original* fields hold what the last bind supplied, so onChecked can restore them.
     */
    private Date originalStartDate;
    private Date endDate;
    private Date originalEndDate;
    private String comment;
    private String originalComment;
    private int taskType;
    /**
     * Stays -1 until the first bind; selectType(-1) matches no case and only logs.
     */
    private int originalType = -1;
    /**
     * 0 hides the delete checkbox and makes save call onEvent without an id; any other value shows
     * the checkbox and makes save send taskId.
     */
    private int taskKind;
    private long taskId;


    public TaskFormHolder(View itemView) {
        super(itemView);

        // mStartDateView must already be bound when super(itemView) returns, because it is used
        // right away.
        Context context = mStartDateView.getContext();
        mStartDateView.setFloatingLabelText(context.getString(R.string.field_start_date));
        mEndDateView.setFloatingLabelText(context.getString(R.string.field_end_date));
    }

    @OnClick({R.id.start_date, R.id.end_date})
    void pickDate(final View view) {
        // The last argument seeds the picker with the date the clicked field currently shows,
        // parsed from its text; view is the clicked field, captured for the callback.
        EventBus.getDefault().post(new TabFragment.DateSelectedEvent(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                MaterialEditText editText = (MaterialEditText) view;
                Calendar calendar = Calendar.getInstance();
                // Resetting to epoch 0 instead of now keeps the current time's seconds and
                // milliseconds out of the result. Hour and minute are set below because the
                // epoch's local hour depends on the time zone.
                calendar.setTimeInMillis(0L);
                calendar.set(Calendar.YEAR, year);
                // month is zero-based, as in Calendar and DatePicker, so 2 means March.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // An all-zero date clears the field and its date
                if (year == 0 && month == 0 && day == 0) {
                    editText.setText("", TextView.BufferType.EDITABLE);
                    if (view.getId() == R.id.start_date) {
                        startDate = null;
                    } else {
                        endDate = null;
                    }
                } else {
                    Date date;
                    // Start dates begin at midnight, end dates last until the end of the day
                    if (view.getId() == R.id.start_date) {
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        date = calendar.getTime();
                        startDate = date;
                    } else {
                        // Example: picking the same day in both fields gives a start of 00:00 and
                        // an end of 23:59:59, so save's start > end check passes for a one-day
                        // range.
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        date = calendar.getTime();
                        endDate = date;
                    }
                    // The text is formatted from the stored Date, so what the field shows matches
                    // what save will send.
                    editText.setText(DateHelper.formatDotted(date), TextView.BufferType.EDITABLE);
                }
            }
        }, DateHelper.parseDotted(((TextView) view).getText().toString())));
    }

    @OnClick(R.id.add_button)
    public void save(View view) {
        // Each failed check increments errors and overwrites the single mDateError message, so the
        // last failing check decides which text is shown.
        int errors = 0;

        // A missing start or end date counts as an empty field. Otherwise a start later than the
        // end fails, e.g. a start on the 10th and an end on the 5th.
        if (startDate != null && endDate != null) {
            if (startDate.getTime() > endDate.getTime()) {
                showError(R.string.validation_error_wrong_dates);
                errors++;
            }
        } else {
            showError(R.string.validation_error_empty_field);
            errors++;
        }

        // With no type checked, this check and the final else below both fire, and the
        // empty-selection message replaces this one.
        if (!mTypeSea.isChecked() && !mTypeCourse.isChecked() && !mTypeTravel.isChecked()) {
            showError(R.string.validation_error_empty_field);
            errors++;
        }

        int type = -1;

        // Type codes: 0 sea, 1 course, 3 travel
        if (mTypeSea.isChecked()) {
            type = 0;
        } else if (mTypeCourse.isChecked()) {
            type = 1;
        } else if (mTypeTravel.isChecked()) {
            type = 3;
        } else {
            showError(R.string.validation_error_empty_selection);
            errors++;
        }

        // Only a fully valid form clears the message and calls the listener. Delete wins over
        // saving, but a delete still needs valid dates and a type. While delete is ticked,
        // onChecked has restored the bound dates and type, so these checks normally pass.
        if (errors == 0) {
            showError(0);
            if (mDelete.isChecked()) {
                listener.onDeleteTaskGroup(taskId);
            } else if (taskKind == 0) {
                // The comment sent is whatever mComment contains now, not the comment field set by
                // bind.
                listener.onEvent(startDate, endDate, type, mComment.getText().toString());
            } else {
                listener.onEventWithId(startDate, endDate, type, mComment.getText().toString(), taskId);
            }
        }
    }

    /**
     * Fills the row from taskData. Dates, type and the original* values are replaced on every bind.
     */
    public void bind(TaskData taskData) {
        // The bound values are kept so they can be restored when delete is ticked
        startDate = taskData.getStartDate();
        originalStartDate = taskData.getStartDate();
        endDate = taskData.getEndDate();
        originalEndDate = taskData.getEndDate();
        comment = taskData.getComment();
        originalComment = taskData.getComment();
        taskType = taskData.getTaskType();
        originalType = taskData.getTaskType();
        // selectType only ever checks a radio. For a type other than 0, 1 or 3 it logs and leaves
        // checked whichever radio the holder had from its previous use.
        selectType(taskType);
        taskKind = taskData.getTaskKind();
        taskId = taskData.getTaskId();

        mStartDateView.setText(DateHelper.formatDotted(startDate));
        mEndDateView.setText(DateHelper.formatDotted(endDate));
        mComment.setText(comment);
        // This must come after the original* fields are set. setChecked fires onChecked when the
        // state changes, which restores those originals and locks the inputs, or unlocks them when
        // a reused holder goes from ticked to unticked.
        mDelete.setChecked(taskData.isDeleted());

        if (taskKind == 0) {
            mDelete.setVisibility(View.GONE);
        } else {
            mDelete.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(EventCallback listener) {
        this.listener = listener;
    }

    /**
     * 0 hides and clears the message. Any other value is a string resource id shown in mDateError,
     * the one view used for both date and type errors.
     */
    private void showError(int errorTextId) {
        if (errorTextId != 0) {
            mDateError.setVisibility(View.VISIBLE);
            mDateError.setText(errorTextId);
        } else {
            mDateError.setVisibility(View.GONE);
            mDateError.setText(null);
        }
    }

    /**
     * Ticking delete restores the bound values and locks every input. Unticking only unlocks
     * them and leaves the restored values in place.
     */
    @OnCheckedChanged(R.id.delete)
    void onChecked(boolean checked) {
        if (checked) {

            // Restores the dates save will send, not only the displayed text.
            startDate = originalStartDate;
            endDate = originalEndDate;
            mStartDateView.setText(DateHelper.formatDotted(originalStartDate));
            mEndDateView.setText(DateHelper.formatDotted(originalEndDate));
            mComment.setText(originalComment);

            mStartDateView.setEnabled(false);
            mEndDateView.setEnabled(false);
            mComment.setEnabled(false);

            selectType(originalType);
            setTypesEnabled(false);
        } else {
            mStartDateView.setEnabled(true);
            mEndDateView.setEnabled(true);
            mComment.setEnabled(true);

            setTypesEnabled(true);
        }
    }

    private void setTypesEnabled(boolean enabled) {
        mTypeSea.setEnabled(enabled);
        mTypeTravel.setEnabled(enabled);
        mTypeCourse.setEnabled(enabled);
    }

    /**
     * Checks the radio for type code 0, 1 or 3; it never unchecks the other radios itself.
     */
    private void selectType(int taskType) {
        switch (taskType) {
            case 0:
                mTypeSea.setChecked(true);
                break;
            case 1:
                mTypeCourse.setChecked(true);
                break;
            case 3:
                mTypeTravel.setChecked(true);
                break;
            default:
                Log.e(TaskFormHolder.class.getSimpleName(), "Wrong type: " + taskType);
                break;
        }
    }

    /**
     * Row data for bind. Each setter returns this so calls can be chained, e.g. new
     * TaskData(viewType).setStartDate(a).setEndDate(b).setTaskType(1).
     */
    public static class TaskData extends AdapterItem {

        private Date startDate;
        private Date endDate;
        private String comment;
        private int taskKind;
        private int taskType;
        private long taskId;
        private boolean deleted = false;

        public TaskData(int viewType) {
            super(viewType);
        }

        public Date getStartDate() {
            return startDate;
        }

        public TaskData setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Date getEndDate() {
            return endDate;
        }

        public TaskData setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public int getTaskKind() {
            return taskKind;
        }

        public TaskData setTaskKind(int taskKind) {
            this.taskKind = taskKind;
            return this;
        }

        public long getTaskId() {
            return taskId;
        }

        public TaskData setTaskId(long taskId) {
            this.taskId = taskId;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public TaskData setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public int getTaskType() {
            return taskType;
        }

        public TaskData setTaskType(int taskType) {
            this.taskType = taskType;
            return this;
        }

        public boolean isDeleted() {
            return deleted;
        }
    }
}
