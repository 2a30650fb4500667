/*
 * A list row holder that shows a selection spinner whose kind and entries come from a SpinnerData
 * record, and checks the choice when the screen asks for data. bind copies the type and enabled
 * flag from the record, lets createSpinner build or reuse the spinner, then pushes title, label,
 * current value and error into it. SpinnerData keeps the row state across recycling: setItem
 * records the picked key, and checkRequired turns a missing or placeholder choice into an error id
 * stored on the record, so the next bind shows it again. getData is the DataProvider hook that
 * returns the record, or null after showing the error.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.List;

import pl.velrolor.seamansbook.callbacks.ItemListener;
import pl.velrolor.seamansbook.callbacks.ScreenActions;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.views.spinners.AbstractSpinner;
import pl.velrolor.seamansbook.views.spinners.DictionaryDropdownSpinner;
import pl.velrolor.seamansbook.views.spinners.DictionarySpinner;
import pl.velrolor.seamansbook.views.spinners.ObjectSpinner;
import pl.velrolor.seamansbook.views.spinners.TextSpinner;
import pl.itcraft.seamansbook.R;

public class SpinnerHolder extends BindableViewHolder implements ScreenActions.DataProvider {

    /**
     * Kept across binds, so a recycled row reuses its spinner when the type matches; it stays null
     * until createSpinner meets a known type.
     */
    private AbstractSpinner spinner;
    private int spinnerType;
    /**
     * Taken from the item view's context, so the view must be inflated with an Activity context or
     * the constructor's cast throws ClassCastException; it serves DAO calls and string lookups.
     */
    private final Activity activity;
    /**
     * Handed to a spinner only when createSpinner builds a new one, so setListener has to run
     * before the first bind for the spinner to report to it.
     */
    private ItemListener listener;
    private SpinnerData spinnerData;
    private boolean enabled;
    private String selectedKey;

    public SpinnerHolder(View itemView) {
        super(itemView);
        this.activity = (Activity) itemView.getContext();
    }

    public void createSpinner(String dictionaryName) {
        // the spinner is recreated only when missing or of another type
        switch (spinnerType) {
            case 0: {
                // Type 0 always lists the "countries" dictionary keys; the dictionary name is ignored
                // for this type.
                List<String> list = DaoRW.getInstance().getDictionaryKeys(activity, "countries");
                if (spinner == null || spinner.getSpinnerType() != 0) {
                    spinner = new TextSpinner(itemView, list, spinnerType, enabled);
                    spinner.setListener(listener);
                }
                break;
            }
            // Types 1 to 3 load the dictionary named by the record.
            case 1: {
                List<DBDictionary> list = DaoRW.getDictionary(dictionaryName, activity);
                if (spinner == null || spinner.getSpinnerType() != 1) {
                    spinner = new DictionarySpinner(itemView, list, spinnerType, enabled);
                    spinner.setListener(listener);
                }
                break;
            }
            case 2: {
                List<DBDictionary> list = DaoRW.getDictionary(dictionaryName, activity);
                if (spinner == null || spinner.getSpinnerType() != 2) {
                    spinner = new DictionaryDropdownSpinner(itemView, list, spinnerType, enabled);
                    spinner.setListener(listener);
                }
                break;
            }
            case 3: {
                // Types 2 and 3 both build a DictionaryDropdownSpinner and differ here only in the
                // type value passed on.
                List<DBDictionary> list = DaoRW.getDictionary(dictionaryName, activity);
                if (spinner == null || spinner.getSpinnerType() != 3) {
                    spinner = new DictionaryDropdownSpinner(itemView, list, spinnerType, enabled);
                    spinner.setListener(listener);
                }
                break;
            }
            case 4: {
                // Type 4 ignores the dictionary name and lists what getAllCourseCenters returns.
                List<String> list = DaoRW.getInstance().getAllCourseCenters(activity);
                if (spinner == null || spinner.getSpinnerType() != 4) {
                    spinner = new TextSpinner(itemView, list, spinnerType, enabled);
                    spinner.setListener(listener);
                }
                break;
            }
            default:
                // An unknown type leaves spinner as it was, so on a first bind it stays null and
                // bind fails at spinner.setDataHolder.
                Log.e(SpinnerHolder.class.getSimpleName(), "No spinner selected " + spinnerType);
        }

    }


    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void bind(Object object) {
        spinnerData = (SpinnerData) object;
        // Type and enabled must be copied before createSpinner, which reads these fields rather
        // than the record.
        spinnerType = spinnerData.getSpinnerType();
        enabled = spinnerData.getEnabled();


        spinnerData.setPosition(getAdapterPosition());
        createSpinner(spinnerData.getDictionaryName());
        selectedKey = spinnerData.getSelectedKey();
        spinner.setDataHolder(spinnerData);
        spinner.setTitle(activity, spinnerData.getTitleResId());
        spinner.setFloatingLabel(spinnerData.getHintResId());
        // With no saved key the spinner opens on position 0; for example, a record built without
        // setSelectedKey shows its first entry.
        if (selectedKey != null) {
            spinner.setValue(selectedKey);
        } else {
            spinner.setPosition(0);
        }

        // Zero means no error and hides the error line, so a reused holder drops an earlier error.
        spinner.showError(spinnerData.getErrorResId());
        // setTitle and setDataHolder run a second time after selection and error display.
        spinner.setTitle(activity, spinnerData.getTitleResId());
        spinner.setDataHolder(spinnerData);
        // Only ObjectSpinner also gets hint and subtitle as strings; an id of 0 means unset and is
        // skipped, since getString(0) would throw Resources.NotFoundException.
        if (spinner instanceof ObjectSpinner) {
            if (spinnerData.getHintResId() != 0) {
                ((ObjectSpinner) spinner).setFloatingLabel(activity.getString(spinnerData.getHintResId()));
            }
            if (spinnerData.getSubtitleResId() != 0) {
                ((ObjectSpinner) spinner).setHint(activity.getString(spinnerData.getSubtitleResId()));
            }
        }

    }

    @Override
    public StaticDataHolder getData() {
        // On failure the spinner shows the error and null tells the caller this row is invalid;
        // checkRequired also leaves the id on the record, so a later bind shows it again.
        int error = spinnerData.checkRequired(activity);
        if (error != 0) {
            spinner.showError(error);
            return null;
        } else {
            return spinnerData;
        }
    }

    /**
     * Holds the chosen key and the last error, so they outlive the view being recycled.
     */
    public static class SpinnerData extends ValidatedDataHolder implements StaticDataHolder.PositionDataHolder {
        private String dictionaryName;
        private int titleResId;
        private int spinnerType;
        private boolean required;
        /**
         * 0 means no error; only checkRequired sets it and only setItem with a position above 0
         * clears it.
         */
        private int errorResId;
        private String selectedKey;
        private int hintResId;
        private int subtitleResId;
        private boolean enabled;

        public SpinnerData(String dictionaryName, int titleResId, int spinnerType, String selectedKey, int hintResId, int subtitleResId, boolean required, boolean enabled) {
            super(7);
            this.dictionaryName = dictionaryName;
            this.titleResId = titleResId;
            this.spinnerType = spinnerType;
            this.selectedKey = selectedKey;
            this.hintResId = hintResId;
            this.subtitleResId = subtitleResId;
            this.required = required;
            this.enabled = enabled;
        }

        public String getSelectedKey() {
            return selectedKey;
        }

        public void setSelectedKey(String selectedKey) {
            this.selectedKey = selectedKey;
        }

        public String getDictionaryName() {
            return dictionaryName;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public int getSpinnerType() {
            return spinnerType;
        }

        public int getErrorResId() {
            return errorResId;
        }

        public int getHintResId() {
            return hintResId;
        }

        public int getSubtitleResId() {
            return subtitleResId;
        }

        @Override
        public void setItem(int adapterPosition, Object item) {
            // Picking position 2 after a failed check resets errorResId to 0, while picking
            // position 0 keeps the earlier error.
            if (adapterPosition > 0) {
                errorResId = 0;
            }
            // A dictionary item gives its key; any other item must be a String or the cast throws,
            // and a null item leaves selectedKey null.
            if (item instanceof DBDictionary) {
                selectedKey = ((DBDictionary) item).getKey();
            } else {
                selectedKey = (String) item;
            }
        }

        /***
         * Function checks if value of spinner is selected and not empty
         *
         * @return error message resource id, 0 if no error
         */
        public int checkRequired(Context activity) {
            // Both placeholder strings count as no choice. Example: when required and selectedKey
            // equals the spinner_hint text, the result is validation_error_no_item_selected; when
            // not required the result is 0 whatever the key.
            if ((activity.getString(R.string.spinner_hint).equals(selectedKey)
                    || activity.getString(R.string.spinner_position_hint).equals(selectedKey)) && required) {
                errorResId = R.string.validation_error_no_item_selected;
                return errorResId;
            } else if (TextUtils.isEmpty(selectedKey) && required) {
                errorResId = R.string.validation_error_no_item_selected;
                return errorResId;
            } else {
                return 0;
            }
        }

        @Override
        public boolean validate(Context activity) {
            return checkRequired(activity) == 0;
        }

        @Override
        public boolean isComplete(Context activity) {
            // Stricter than validate: a row that is not required and still holds the spinner_hint
            // text passes validate yet is not complete, while spinner_position_hint alone does not
            // make it incomplete.
            return validate(activity) && !((activity.getString(R.string.spinner_hint)).equals(selectedKey));

        }

        public boolean getEnabled() {
            return enabled;
        }

        @Override
        public DataObject onEdit(Object entry) {
            return null;
        }
    }

}
