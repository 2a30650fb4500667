/*
 * Form row with a start date and an end date stored in a DoubleDateData. bind copies the stored
 * dates and label ids into the two fields. A tap on either field posts a date-picker request on
 * EventBus, and its callback writes the chosen day into both the holder and the data, as start of
 * day for the start field and end of day for the end field. getData returns the bound data object
 * itself when its validation passes, and DoubleDateData holds the required flags and the checks
 * that the dates are present and in order.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import pl.velrolor.seamansbook.callbacks.ScreenActions;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.DoubleDateDataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.velrolor.seamansbook.values.FormEditedEvent;
import pl.itcraft.seamansbook.R;

public class DoubleDateHolder extends BindableViewHolder implements ScreenActions.DataProvider {

    @BindView(R.id.start_date)
    MaterialEditText mStartDateField;
    @BindView(R.id.end_date)
    MaterialEditText mEndDateField;
    @BindView(R.id.error)
    TextView mError;

    /**
     * The object given to bind. pickDate writes into it directly, so edits change that same object
     * without a copy.
     */
    private DoubleDateData data;
    private Context context;
    /**
     * Mirror the dates held in data; they are set in bind and in the picker callback.
     */
    private DateTime startDate;
    private DateTime endDate;


    public DoubleDateHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * A null date empties its field, so a recycled view keeps no previous text.
     */
    public void bind(Object data) {
        this.data = (DoubleDateData) data;

        startDate = this.data.getStartDate();
        endDate = this.data.getEndDate();

        mStartDateField.setFloatingLabelText(this.context.getString(this.data.getStartLabelId()));
        mEndDateField.setFloatingLabelText(this.context.getString(this.data.getEndLabelId()));
        showError(this.data.getError());

        setDateText(mStartDateField, startDate);
        setDateText(mEndDateField, endDate);
    }

    /**
     * Serves both fields; the callback tells start from end by view id.
     */
    @OnClick({R.id.start_date, R.id.end_date})
    void pickDate(final View view) {
        TextView v = (TextView) view;

        TabFragment.DateSelectedEvent event =
                new TabFragment.DateSelectedEvent(
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker picker, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                MaterialEditText dateField = (MaterialEditText) view;
                                // The time is cleared to millis 0 before the chosen day is set;
                                // Calendar months count from 0.
                                Calendar c = Calendar.getInstance();
                                c.setTimeInMillis(0L);
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, monthOfYear);
                                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                Date chosenDate = c.getTime();
                                DateTime chosenDateTime = null;
                                if (year != 0 || monthOfYear != 0 || dayOfMonth != 0) {
                                    chosenDateTime = new DateTime(chosenDate);
                                }

                                // The field shows the picked calendar date before it is shifted to
                                // start or end of day; three zeros clear it.
                                dateField.setText((year == 0 && monthOfYear == 0 && dayOfMonth == 0) ? "" : DateHelper.formatDotted(chosenDate), TextView.BufferType.EDITABLE);

                                if (view.getId() == R.id.start_date) {
                                    // Example: a pick of 2021, 0, 3 stores startOfDay(2021, 1, 3)
                                    // for the start field, or endOfDay(2021, 1, 3) for the end
                                    // field. This keeps both ends of a single day in order.
                                    DoubleDateHolder.this.startDate =
                                            (chosenDateTime != null) ? DateHelper.startOfDay(chosenDateTime.getYear(), chosenDateTime.getMonthOfYear(), chosenDateTime.getDayOfMonth()) : null;
                                    DoubleDateHolder.this.data.setStartDate(DoubleDateHolder.this.startDate);
                                } else {
                                    DoubleDateHolder.this.endDate =
                                            (chosenDateTime != null) ? DateHelper.endOfDay(chosenDateTime.getYear(), chosenDateTime.getMonthOfYear(), chosenDateTime.getDayOfMonth()) : null;
                                    DoubleDateHolder.this.data.setEndDate(DoubleDateHolder.this.endDate);
                                }
                                EventBus.getDefault().post(new FormEditedEvent(true, "DoubleDateHolder"));
                            }
                        },
                        DateHelper.parseDotted(v.getText().toString()));

        EventBus.getDefault().post(event);
    }

    private void setDateText(TextView v, DateTime dateTime) {
        v.setText(DateHelper.formatDotted(dateTime), TextView.BufferType.EDITABLE);
    }

    /**
     * Returns the same data instance when validate passes, otherwise null. validate records the
     * error code but this method does not display it; the message appears when bind runs again.
     */
    @Override
    public StaticDataHolder getData() {
        if (data.validate(context)) {
            return data;
        }
        return null;
    }

    /**
     * Same show-or-hide rule as in DateSpinner, but the data is left untouched.
     */
    private void showError(int errorId) {
        if (errorId != 0) {
            mError.setVisibility(View.VISIBLE);
            mError.setText(errorId);
        } else {
            mError.setText(null);
            mError.setVisibility(View.GONE);
        }
    }

    /**
     * Values for a start and end date row; error holds a string resource id, and 0 means none.
     */
    public static class DoubleDateData extends ValidatedDataHolder {
        private int startLabelId;
        private int endLabelId;
        private DateTime startDate;
        private DateTime endDate;
        private int error;
        private boolean startRequired;
        private boolean endRequired;
        private DoubleDateDataObject dataObject;

        public DoubleDateData(int startLabelId, int endLabelId) {
            super(8);
            this.startLabelId = startLabelId;
            this.endLabelId = endLabelId;
        }

        public DateTime getStartDate() {
            return startDate;
        }

        public void setStartDate(DateTime startDate) {
            this.startDate = startDate;
        }

        public DateTime getEndDate() {
            return endDate;
        }

        public void setEndDate(DateTime endDate) {
            this.endDate = endDate;
        }

        /**
         * The checks depend on which dates are required. Example: a start of 10 May at start of
         * day with an end of 9 May at end of day gives wrong_dates. The same day for both passes,
         * because start of day comes before end of day.
         */
        @Override
        public boolean validate(Context context) {
            if (this.startRequired && this.endRequired) {
                if (this.startDate != null && this.endDate != null && this.startDate.getMillis() > this.endDate.getMillis()) {
                    error = R.string.validation_error_wrong_dates;
                    return false;
                } else if (this.startDate == null || this.endDate == null) {
                    error = R.string.validation_error_empty_field;
                    return false;
                }
                error = 0;
            } else if (this.endRequired) {
                // Only the end required: a missing start is allowed, but if both dates are set
                // they must be in order.
                if (this.startDate != null && this.endDate != null && this.startDate.getMillis() > this.endDate.getMillis()) {
                    error = R.string.validation_error_wrong_dates;
                    return false;
                } else if (this.endDate == null) {
                    error = R.string.validation_error_empty_end_date;
                    return false;
                }
                error = 0;
            } else if (this.startRequired) {
                // Only the start required: no ordering check is made.
                if (this.startDate == null) {
                    error = R.string.validation_error_empty_field;
                    return false;
                }
                error = 0;
            }
            // With neither date required this returns true and leaves error as it was.
            return true;
        }

        @Override
        public DataObject onEdit(Object item) {
            return getDataObject(item);
        }

        /**
         * Delegates to validate, so it also updates error.
         */
        @Override
        public boolean isComplete(Context context) {
            return validate(context);
        }

        public int getError() {
            return this.error;
        }

        public int getStartLabelId() {
            return this.startLabelId;
        }

        public int getEndLabelId() {
            return this.endLabelId;
        }

        public void setStartRequired(boolean startRequired) {
            this.startRequired = startRequired;
        }

        public void setEndRequired(boolean endRequired) {
            this.endRequired = endRequired;
        }

        /**
         * Returns the stored dataObject whatever item is passed.
         */
        public DoubleDateDataObject getDataObject(Object item) {
            return this.dataObject;
        }
    }
}
