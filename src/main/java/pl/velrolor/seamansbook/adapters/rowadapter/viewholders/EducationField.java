/*
 * Drives one editable education row: a title field and two date fields feed an EducationEntry, and
 * an add button hands a validated copy of that entry to the screen. Typing goes through
 * onTextChanged and picked dates go through the listener built in pickDate; both write straight
 * into the bound entry and post a FormEditedEvent. bind must run before edits count, since it
 * supplies the entry that these handlers and validate share. On add, the entry is checked and
 * copied, then the row and the entry are cleared so the same holder can take the next item.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import java.util.Calendar;
import java.util.Date;

import pl.velrolor.seamansbook.values.FormEditedEvent;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.callbacks.ScreenActions;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.DoubleDateDataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

public class EducationField extends BindableViewHolder {
    @BindView(R.id.cv_field_short) MaterialEditText mShortField;
    @BindView(R.id.start_date) MaterialEditText mStartDate;
    @BindView(R.id.end_date) MaterialEditText mEndDate;
    @BindView(R.id.education_add) View mAddIcon;
    @BindView(R.id.error) TextView mError;
    private Activity activity;
    /**
     * Shared state of the row: set by bind, written by the text and date handlers, checked by
     * validate and emptied by reset.
     */
    private EducationEntry entry;
    private long entryId;
    private final ScreenActions actionHandler;

    public EducationField(View itemView, ScreenActions actionHandler) {
        super(itemView);
        this.actionHandler = actionHandler;
        // The cast requires the row to be inflated with an Activity context; hideKeyboard below
        // needs that activity.
        activity = (Activity) itemView.getContext();
        mShortField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mShortField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mShortField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and drops focus, but returning false lets the default
                // Done handling run too.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewUtils.hideKeyboard(activity);
                    mShortField.clearFocus();
                }
                return false;
            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.education_add)
    void onAdd(View v) {
        // The screen receives a provider instead of data, so validation runs only when the screen
        // calls getData; the adapter position and view type go along with it.
        actionHandler.onAddData(new ScreenActions.DataProvider() {

            @Override
            public StaticDataHolder getData() {
                if (validate()) {
                    // The copy is taken before reset, because reset clears this entry and the copy
                    // reads its fields; clearing first would yield an empty entry.
                    EducationEntry educationEntry = new EducationEntry(entry);
                    reset();
                    // Posted after reset: clearing the title text runs onTextChanged, which posts
                    // an edited=true event, so this false event is the last one posted.
                    EventBus.getDefault().post(new FormEditedEvent(false, "EducationField"));
                    return educationEntry;
                }
                // Invalid input returns null and leaves the row as it is, with the error already
                // shown by validate.
                return null;
            }

        }, getAdapterPosition(), getItemViewType());
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.start_date, R.id.end_date})
    void pickDate(final View anchor) {
        TextView dateView = (TextView) anchor;
        DateTime date = DateHelper.parseDotted(dateView.getText().toString());
        // Nothing is shown here; the listener and the date parsed from the field's current text go
        // out on the event bus, and the entry only changes when a subscriber calls onDateSet.
        EventBus.getDefault().post(new TabFragment.DateSelectedEvent(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                MaterialEditText dateField = (MaterialEditText) anchor;
                // Only year, month and day are overwritten, so the resulting Date keeps the
                // current time of day; the start-before-end check in validate compares these full
                // timestamps.
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.MONTH, monthOfYear);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Date date = null;
                // All three parts zero means clearing: onDateSet with 0, 0, 0 leaves date null and
                // sets the field text to an empty string.
                if (year != 0 || monthOfYear != 0 || dayOfMonth != 0) {
                    date = newDate.getTime();
                }
                String dateStr = year != 0 || monthOfYear != 0 || dayOfMonth != 0 ? DateHelper.formatDotted(date) : "";
                dateField.setText(dateStr, TextView.BufferType.EDITABLE);
                // Both date fields share this handler; the anchor's id picks which entry date is
                // set.
                if (anchor.getId() == R.id.start_date) {
                    entry.setStartDate(date);
                } else {
                    entry.setEndDate(date);
                }
                // Setting the date text fires no watcher, since only the title field has one, so
                // the edit is announced here.
                EventBus.getDefault().post(new FormEditedEvent(true, "EducationField"));
            }
        }, date));
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.cv_field_short)
    void onTextChanged(CharSequence text) {
        // The null check skips changes that arrive before the first bind.
        if (entry != null) {
            // Empty text is stored as null so validate and isComplete treat a cleared title as
            // missing.
            if (text.length() > 0) {
                entry.setTitle(text.toString());
            } else {
                entry.setTitle(null);
            }
            EventBus.getDefault().post(new FormEditedEvent(true, "EducationField"));
        }
    }

    public void showError(int resId) {
        // Zero means no error: the label is hidden and its text cleared.
        if (resId != 0) {
            mError.setVisibility(View.VISIBLE);
            mError.setText(resId);
        } else {
            mError.setVisibility(View.GONE);
            mError.setText(null);
        }
    }

    public void setShortText(String shortText) {
        mShortField.setText(shortText, TextView.BufferType.EDITABLE);
    }

    public void setDateText(TextView v, Date date) {
        v.setText(DateHelper.formatDotted(date), TextView.BufferType.EDITABLE);
    }

    public void bind(Object dataHolder) {
        // The entry is assigned first because setShortText fires onTextChanged, which must write
        // into this entry and not the previous row's; as a result each bind also posts an
        // edited=true event.
        this.entry = (EducationEntry) dataHolder;
        // A zero id leaves entryId at its previous value.
        if (this.entry.getItemId() != 0) {
            entryId = this.entry.getItemId();
        }
        setDateText(mStartDate, entry.getStartDate());
        setDateText(mEndDate, entry.getEndDate());
        setShortText(entry.getTitle());
        // Shows whatever error the last validate stored, so a recycled row keeps its message.
        showError(entry.getErrorResId());
    }

    /**
     * validate sets errorResId (missing field or wrong date order); isComplete also refuses an
     * entirely empty entry, which validate lets pass.
     */
    private boolean validate() {
        boolean result = entry.validate(activity) && entry.isComplete(activity);
        // With a fully empty entry, validate returns true and stores 0, and isComplete returns
        // false, so add is refused while no message is shown.
        showError(entry.getErrorResId());
        return result;
    }

    private void reset() {
        // Input errors are cleared along with the text; setting the title text to null goes
        // through onTextChanged and nulls the title, while the date fields have no watcher.
        mShortField.setError(null);
        mEndDate.setError(null);
        mStartDate.setError(null);

        mEndDate.setText(null);
        mStartDate.setText(null);
        mShortField.setText(null);
        entryId = 0;

        // Runs last and empties the title, dates, id and loaded data object, so the entry is blank
        // for the next item.
        entry.clear();
    }

    /**
     * Data behind one education row: a title, start and end dates and an id, filled from a
     * DoubleDateDataObject by load or onEdit, or edited directly by the view holder.
     */
    public static class EducationEntry extends ValidatedDataHolder {
        /**
         * The object last loaded; onEdit returns it as the previous value.
         */
        private DoubleDateDataObject dataObject;
        private String title;
        private Date startDate, endDate;
        /**
         * Written only by validate; 0 means no error.
         */
        private int errorResId;
        private int labelResId;
        private long itemId;

        public EducationEntry(int labelResId) {
            super(4);
            this.labelResId = labelResId;
        }

        /**
         * This copy does not keep labelResId, dataObject or errorResId.
         */
        public EducationEntry(EducationEntry entry) {
            super(4);
            this.title = entry.getTitleText();
            this.startDate = entry.getStartDate();
            this.endDate = entry.getEndDate();
            this.itemId = entry.getItemId();
        }

        /**
         * Leaves labelResId and errorResId as they were.
         */
        public void clear() {
            title = null;
            startDate = endDate = null;
            endDate = null;
            itemId = 0;
            this.dataObject = null;
        }

        @Override
        public DataObject onEdit(Object data) {
            // The cast means any other data type throws ClassCastException.
            DoubleDateDataObject update = (DoubleDateDataObject) data;
            DoubleDateDataObject previous = this.dataObject;
            this.dataObject = update;
            this.title = update.getTitle();
            this.startDate = update.getFirstDate();
            this.endDate = update.getSecondDate();
            this.itemId = update.getId();
            // Returns the replaced object, which is null before the first load or after clear.
            return previous;
        }

        @Override
        public boolean validate(Context activity) {
            // filled is false only when all three fields are null; such an entry passes here with
            // errorResId 0 and is refused only by isComplete.
            boolean filled = !(title == null && startDate == null && endDate == null);
            boolean all = !filled || (title != null && startDate != null && endDate != null);
            // Start must be strictly earlier than end: a start and end at the same millisecond
            // fail with the wrong-dates error.
            boolean dates = !filled || (startDate != null && endDate != null && !(startDate.getTime() >= endDate.getTime()));
            // Equivalent to all && dates.
            boolean result = !(!all || !dates);

            // A missing field outranks bad dates: a title with no dates gives the empty-field
            // error, not the dates error.
            if (!all) {
                errorResId = R.string.validation_error_empty_field;
            } else {
                if (!dates) {
                    errorResId = R.string.validation_error_wrong_dates;
                } else {
                    errorResId = 0;
                }
            }

            return result;
        }

        @Override
        public boolean isComplete(Context activity) {
            // Same three-field check as in validate, but errorResId is not touched.
            return title != null && startDate != null && endDate != null;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getErrorResId() {
            return errorResId;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public long getItemId() {
            return itemId;
        }

        public String getTitleText() {
            return title;
        }

        public void load(DoubleDateDataObject dataObject) {
            // Copies the same values as onEdit but does not return the old object; a null argument
            // throws on the getTitle call.
            this.dataObject = dataObject;
            this.title = this.dataObject.getTitle();
            this.itemId = this.dataObject.getId();
            this.startDate = this.dataObject.getFirstDate();
            this.endDate = this.dataObject.getSecondDate();
        }
    }
}
