/*
 * Form row that pairs a country picker with an expiry date and keeps both in a DateSpinnerData.
 * bind copies the data into the views and gives the country spinner that same data object. Date
 * taps post a date-picker request on EventBus, and the chosen date reaches the data through the
 * field's text watcher. getData checks the entry, returns a copy made by DateSpinnerBuilder and
 * then clears the row for the next entry, while the add icon asks the ScreenActions listener to
 * collect it. DateSpinnerData holds the validation rules and loads an edited database record.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.DateSpinnerBuilder;
import pl.velrolor.seamansbook.callbacks.ScreenActions;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.DoubleDateDataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.velrolor.seamansbook.values.FormEditedEvent;
import pl.velrolor.seamansbook.views.spinners.TextSpinner;
import pl.itcraft.seamansbook.R;

/**
 * Implements DataProvider so the screen can pull the entered country and date through getData.
 */
public class DateSpinner extends BindableViewHolder implements ScreenActions.DataProvider {
    private final ScreenActions listener;

    @BindView(R.id.cv_date_view)
    MaterialEditText mDateView;
    @BindView(R.id.cv_add)
    ImageView mAddIcon;
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.country_spinner)
    View mCountrySpinnerView;

    @BindView(R.id.spinner_date_holder)
    View mContainer;

    /**
     * Wraps mCountrySpinnerView; bind and reset hand it spinnerData through setDataHolder.
     */
    private TextSpinner countrySpinner;

    /**
     * Taken from the bound data only when that id is non-zero, and set back to 0 by reset.
     */
    private long itemId;
    private DateSpinnerData spinnerData;

    private Context context;

    /**
     * Date last picked or bound. onTextChanged copies it into spinnerData, so it must be set
     * before the field text changes.
     */
    private Date date;

    /**
     * Runs on every text change of mDateView, including the changes made by updateDateText,
     * pickDate and reset. It stores the date field rather than parsing the text, and it needs
     * spinnerData to be bound already.
     */
    @OnTextChanged(R.id.cv_date_view)
    void onTextChanged(CharSequence text){
        spinnerData.setExpiredDate(date);

        // Clearing the field posts nothing; any non-empty text posts the FormEditedEvent.
        if(text.length()>0)
            EventBus.getDefault().post(new FormEditedEvent(true,"DateSpinner"));
    }


    /**
     * The views must be bound before this body runs, because mCountrySpinnerView and mDateView are
     * used right away. The spinner is built without a data holder; bind supplies one.
     */
    public DateSpinner(View itemView, ScreenActions listener) {
        super(itemView);
        this.listener = listener;
        countrySpinner = new TextSpinner(mCountrySpinnerView, null, 0, false);
        context = itemView.getContext();

        mDateView.setFloatingLabelTextColor(Color.BLACK);
        mDateView.setAlpha(1.0f);
    }

    /**
     * Hands this holder, its adapter position and its view type to the listener, which can then
     * call getData.
     */
    @OnClick(R.id.cv_add)
    void addData(View v) {
        listener.onAddData(DateSpinner.this, getAdapterPosition(), getItemViewType());
    }

    /**
     * Posts a request that carries a listener and the date now shown, parsed from its dotted text;
     * whatever handles the event decides how the picker is shown.
     */
    @OnClick(R.id.cv_date_view)
    void pickDate(View v) {
        TextView dateView = (TextView) v;

        TabFragment.DateSelectedEvent event = new TabFragment.DateSelectedEvent(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // Starting from millis 0 keeps the result independent of the current time. Only
                // year, month and day are set, and Calendar months count from 0.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(0L);
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                Date chosenDate = c.getTime();
                DateTime chosenDateTime = null;
                // When all three parts are 0 there is no date: chosenDateTime stays null and the
                // expression below never reads it.
                if (year != 0 || monthOfYear != 0 || dayOfMonth != 0) {
                    chosenDateTime = new DateTime(chosenDate);
                }

                // Stores the end of the chosen day. Example: a pick of 2020, 4, 15 is Calendar May
                // 15, which is Joda month 5, so the result is endOfDay(2020, 5, 15).
                DateSpinner.this.date = (year==0&&monthOfYear==0&&dayOfMonth==0)?null:DateHelper.endOfDay(chosenDateTime.getYear(),chosenDateTime.getMonthOfYear(), chosenDateTime.getDayOfMonth()).toDate();

                // The date is assigned first because setText fires onTextChanged, which copies
                // this.date into spinnerData.
                mDateView.setText((year==0&&monthOfYear==0&&dayOfMonth==0)?"":DateHelper.formatDotted(DateSpinner.this.date), TextView.BufferType.EDITABLE);

                // For a non-empty date the watcher has already posted the same event, so it goes
                // out twice. For a cleared date this is the only post.
                EventBus.getDefault().post(new FormEditedEvent(true,"DateSpinner"));
            }
        }, DateHelper.parseDotted(dateView.getText().toString()));

        EventBus.getDefault().post(event);
    }

    public void setCountryValue(String value) {
        countrySpinner.setValue(value);
    }

    /**
     * Only updates the field; call updateDateText to show the date.
     */
    public void setDate(Date expiredDate) {
        this.date = expiredDate;
    }

    /**
     * A non-zero id shows that message. A 0 hides the view and also clears the error stored in
     * spinnerData, so spinnerData must be bound first.
     */
    public void showError(int errorStringId) {
        if (errorStringId != 0) {
            mError.setText(errorStringId);
            mError.setVisibility(View.VISIBLE);
        } else {
            mError.setText(null);
            mError.setVisibility(View.GONE);
            spinnerData.setErrorResId(0);
        }
    }

    /**
     * Setting the text fires onTextChanged, which writes this.date back into spinnerData.
     */
    public void updateDateText() {
        if (this.date == null) {
            mDateView.setText(null);
        } else {
            mDateView.setText(DateHelper.formatDotted(this.date), TextView.BufferType.EDITABLE);
        }
    }

    /**
     * Order matters. The country list is loaded before the stored country is selected, and date is
     * set before updateDateText so the watcher writes back the bound value rather than the
     * previous row's.
     */
    public void bind(Object data, int position) {
        this.spinnerData = (DateSpinnerData) data;

        countrySpinner.populate(loadCountries(this.spinnerData.getDetailsType()), false, context);

        setDate(this.spinnerData.getExpiredDate());
        setCountryValue(this.spinnerData.getCountry());
        updateDateText();

        // An id of 0 leaves itemId as it was.
        if (this.spinnerData.getId() != 0) {
            this.itemId = this.spinnerData.getId();
        }
        this.spinnerData.setPosition(position);
        showError(this.spinnerData.getErrorResId());

        // The title depends only on required. The date label is marked required only when both
        // required and dateRequired are set.
        if (this.spinnerData.isRequired()) {
            countrySpinner.setTitle((Activity) context, R.string.country_required);
        } else {
            countrySpinner.setTitle((Activity) context, R.string.country);
        }

        if (this.spinnerData.isRequired() && this.spinnerData.isDateRequired()) {
            mDateView.setFloatingLabelText(context.getString(R.string.field_date_required));
        } else {
            mDateView.setFloatingLabelText(context.getString(R.string.field_date));
        }

        this.countrySpinner.setDataHolder(this.spinnerData);
    }

    /**
     * Details type 3 gets the international entry; every other type gets the plain country keys.
     */
    private List<String> loadCountries(int detailsType) {
        List<String> countries;
        // lists of type 3 also offer the international entry
        if (detailsType == 3) {
            countries = loadCountriesWithInternational();
        } else {
            countries = DaoRW.getInstance().getDictionaryKeys(context, "countries");
        }
        return countries;
    }

    private List<String> loadCountriesWithInternational() {
        List<String> countries = DaoRW.getInstance().getDictionaryKeys(context, "countries");
        // Inserted at index 1, right after the first key of the dictionary list.
        countries.add(1, context.getString(R.string.array_item_international));
        return countries;
    }

    /**
     * Clears the row after a successful getData. setText(null) fires onTextChanged while date
     * still holds the old value, so that value reaches spinnerData; spinnerData.reset() runs last
     * and clears it again.
     */
    private void reset(){
        countrySpinner.setPosition(0);
        mDateView.setText(null);
        date = null;
        itemId = 0;
        showError(0);
        countrySpinner.setDataHolder(spinnerData);
        spinnerData.reset();
    }

    /**
     * Returns null and shows the empty-field message when no data is bound or the entry is
     * incomplete. Otherwise it returns a copy and clears this row, so the same entry is handed out
     * only once.
     */
    @Override
    public StaticDataHolder getData() {
        if(spinnerData==null) {
            showError(R.string.validation_error_empty_field);
            return null;
        }else if(!spinnerData.isComplete(context)){
            showError(R.string.validation_error_empty_field);
            return null;
        }

        // Copies only detailsType, country, expiredDate and id from the template; required,
        // dateRequired, extra and error are not copied.
        DateSpinnerData result = new DateSpinnerBuilder()
                .setTemplate(spinnerData)
                .build();

        reset();
        return result;
    }

    /**
     * Backing data for a country-and-date row; error stores a string resource id, and 0 means no
     * error.
     */
    public static class DateSpinnerData extends ValidatedDataHolder implements StaticDataHolder.PositionDataHolder {
        private int detailsType;
        private String country;
        private long id;
        private Date expiredDate;
        private int error;
        private boolean dateRequired;
        private boolean required = false;
        private int extra;

        public DateSpinnerData(int detailsType) {
            super(2);
            this.detailsType = detailsType;
        }

        /**
         * required and dateRequired stay false here, so a copy's validate takes the branch for
         * rows without a required date.
         */
        public DateSpinnerData(DateSpinnerData template) {
            super(2);
            this.detailsType = template.getDetailsType();
            this.country = template.getCountryName();
            this.expiredDate = template.getExpiredDate();
            this.id = template.getId();
        }

        public DateSpinnerData(int detailsType, boolean required, boolean dateRequired, int extra) {
            this(detailsType);
            this.required = required;
            this.dateRequired = dateRequired;
            this.extra = extra;
        }

        /**
         * Clears only the entered values and the error; detailsType, required, dateRequired and
         * extra are kept.
         */
        public void reset(){
            error = 0;
            country = null;
            expiredDate = null;
            id = 0;
        }

        /**
         * Each branch stores the error resource id it decides on. A country equal to the
         * spinner_hint string counts as no country.
         */
        @Override
        public boolean validate(Context context) {

            // Both flags set: the row is valid unless the country equals the hint or the date is
            // missing. A null country is not equal to the hint, so a null country with a date
            // passes.
            if(required && dateRequired) {
                boolean result = !(context.getString(R.string.spinner_hint).equals(country) || expiredDate == null);

                if(result){
                    error = 0;
                }else{
                    error = R.string.validation_error_validation;
                }
                return result;

            }

            // No date required: only the country is checked; null passes and the hint fails.
            if(!dateRequired) {
                boolean result = !context.getString(R.string.spinner_hint).equals(country);
                if(result){
                    error = 0;
                }else{
                    error = R.string.validation_error_validation;
                }
                return result;
            }

            // Date required but row optional: both values filled is valid, neither filled is
            // valid, and a half-filled pair fails. Example: country set with a null date fails,
            // and a null country with a date set fails.
            if(!context.getString(R.string.spinner_hint).equals(country) && expiredDate!=null){
                error = 0;
                return true;
            }else if((!context.getString(R.string.spinner_hint).equals(country) && country!=null) || expiredDate!=null){
                if(!context.getString(R.string.spinner_hint).equals(country)){
                    error = R.string.validation_error_validation;
                    return false;
                }
                error = R.string.validation_error_validation;
                return false;
            }
            // Reached when the country is null or the hint and no date is set.
            error = 0;
            return true;
        }

        /**
         * Unlike validate, this never counts a null country as complete.
         */
        @Override
        public boolean isComplete(Context context) {
            // Any country other than the hint and null, plus a date, counts as complete.
            if(country != null && !context.getString(R.string.spinner_hint).equals(country) && expiredDate!=null)
                return true;

            // Without a required date, the country alone decides.
            if(!dateRequired) {
                return !context.getString(R.string.spinner_hint).equals(country) && country != null;
            }

            // With a date required, anything short of both values ends in false.
            if(context.getString(R.string.spinner_hint).equals(country) && expiredDate == null)
                return false;
            if(!context.getString(R.string.spinner_hint).equals(country))
                return false;
            return false;
        }

        /**
         * Returns the values held before the edit as a DoubleDateDataObject, or null when the
         * country or date is missing. It then loads the edited record: name and expiry from
         * DBDetails, or country and expiry from DBCourseGmdss. A record with a null id keeps the
         * current id, and any other item type leaves the fields unchanged. item must be a
         * DoubleDateDataObject.
         */
        @Override
        public DataObject onEdit(Object item) {
            DoubleDateDataObject edited = (DoubleDateDataObject) item;
            DoubleDateDataObject result = null;
            if (country != null && expiredDate != null) {
                result = new DoubleDateDataObject(id, country, null, expiredDate, null);
            }
            if (edited.getItem() instanceof DBDetails) {
                DBDetails details = (DBDetails) edited.getItem();
                country = details.getName();
                expiredDate = details.getExpiredDate();
                if(details.getId()!=null) {
                    id = details.getId();
                }
            } else if (edited.getItem() instanceof DBCourseGmdss) {
                DBCourseGmdss details = (DBCourseGmdss) edited.getItem();
                country = details.getCountry();
                expiredDate = details.getExpiredDate();
                if(details.getId()!=null) {
                    id = details.getId();
                }
            }
            return result;
        }

        /**
         * Stores the chosen country. Choosing position 0 keeps any existing error, while higher
         * positions clear it.
         */
        @Override
        public void setItem(int position, Object item) {
            country = (String) item;
            if (position > 0)
                error = 0;
        }

        public void setValidationError() {
            this.error = R.string.validation_error_validation;
        }

        public void setExpiredDate(Date expiredDate) {
            this.expiredDate = expiredDate;
        }

        public int getDetailsType() {
            return detailsType;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country){
            this.country = country;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns the same field as getCountry.
         */
        public String getCountryName() {
            return country;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Date getExpiredDate() {
            return expiredDate;
        }

        public boolean isRequired() {
            return this.required;
        }

        public int getErrorResId() {
            return this.error;
        }

        public void setErrorResId(int errorResId) {
            this.error = errorResId;
        }

        public boolean isDateRequired() {
            return dateRequired;
        }

        /**
         * Sets the three values at once and leaves the error untouched.
         */
        public void update(String country, Date expiredDate, long id){
            this.country = country;
            this.expiredDate = expiredDate;
            this.id = id;
        }
    }
}
