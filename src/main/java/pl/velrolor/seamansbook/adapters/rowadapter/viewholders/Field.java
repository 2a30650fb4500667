/*
 * Shows one labelled single-line input row and reports it to the screen as its own DataProvider.
 * bind takes a FieldEntry and applies its label, text, input mode and stored error; after that
 * each keystroke is copied into the entry through onTextChanged. When the screen asks for data,
 * getData runs the entry's mode-specific check, shows the result and returns the entry only if it
 * passed. The validation mode number chooses both the keyboard type in configureInput and the
 * check in computeErrorResId.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.values.FormEditedEvent;
import pl.velrolor.seamansbook.callbacks.ScreenActions;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.velrolor.seamansbook.utils.Validators;
import pl.itcraft.seamansbook.R;

public class Field extends BindableViewHolder implements ScreenActions.DataProvider {
    @BindView(R.id.cv_field) MaterialEditText mField;
    /**
     * Assigned by bind; onTextChanged has no null check, so the text must not change before the
     * first bind.
     */
    private FieldEntry entry;
    private Activity activity;

    public Field(View itemView) {
        super(itemView);
        activity = (Activity) itemView.getContext();
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.cv_field)
    void onTextChanged(CharSequence text) {
        // Empty text is kept as an empty string, not null, so isComplete still returns true after
        // the user clears the field.
        entry.setText(text.toString());
        EventBus.getDefault().post(new FormEditedEvent(true, "Field"));
    }

    @Override
    public StaticDataHolder getData() {
        // computeErrorResId both returns the error and stores it on the entry. A nonzero result makes
        // this row give null to the screen.
        int errorResId = entry.computeErrorResId();
        showError(errorResId);
        if (errorResId != 0) {
            entry.setErrorResId(errorResId);
            return null;
        }
        return entry;
    }

    public void setLabel(int resId) {
        mField.setFloatingLabelText(activity.getString(resId));
    }

    public void showError(int resId) {
        // The resId is also written into the entry, so a later bind of a recycled holder shows the
        // same error.
        entry.setErrorResId(resId);
        if (resId != 0) {
            mField.setError(activity.getString(resId));
        } else {
            mField.setError(null);
        }
    }

    public void setFieldText(String text) {
        mField.setText(text, TextView.BufferType.EDITABLE);
    }

    public void bind(Object dataHolder) {
        entry = (FieldEntry) dataHolder;
        setLabel(entry.getLabelResId());
        // setFieldText fires onTextChanged, which copies the text back into the entry and posts an
        // edited event.
        setFieldText(entry.getText());
        configureInput(entry.getValidationMode());
        // Last: a new input type can set the text again, which clears the shown error.
        showError(entry.getErrorResId());
    }

    // Mode 1 is e-mail, 2 is phone, 4 and 6 are numeric; everything else is plain text.
    private void configureInput(int mode) {
        switch (mode) {
            case 1:
                mField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 2:
                mField.setInputType(InputType.TYPE_CLASS_PHONE);
                // Only the phone mode sets the Done action explicitly.
                mField.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // Only modes 2, 4 and 6 install this listener, and the other modes do not remove
                // it, so a recycled holder can keep it after rebinding.
                mField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            ViewUtils.hideKeyboard(activity);
                            mField.clearFocus();
                        }
                        return false;
                    }
                });
                break;
            case 4:
            case 6:
                mField.setInputType(InputType.TYPE_CLASS_NUMBER);
                mField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            ViewUtils.hideKeyboard(activity);
                            mField.clearFocus();
                        }
                        return false;
                    }
                });
                break;
            default:
                mField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
        }
    }

    /**
     * State of one input row: the label, current text, last error and the rules used to check it.
     */
    public static class FieldEntry extends ValidatedDataHolder {
        private final int labelResId;
        private String text;
        private int errorResId;
        /**
         * required only matters for validate and for mode 2 in computeErrorResId.
         */
        private boolean required;
        private int validationMode;
        private final int maxLength;

        public FieldEntry(int labelResId, int maxLength, int validationMode, String text, boolean required) {
            super(1);
            this.labelResId = labelResId;
            this.maxLength = maxLength;
            this.validationMode = validationMode;
            this.text = text;
            this.required = required;
        }

        @Override
        public boolean validate(Context activity) {
            boolean result = true;
            if (required) {
                // A required row with text "" or null gives false and the empty-field error; a row
                // that is not required always passes.
                result = !TextUtils.isEmpty(text);
            }
            // A passing result clears errorResId, so an old error is not shown again on rebinding.
            if (!result) {
                errorResId = R.string.validation_error_empty_field;
            } else {
                errorResId = 0;
            }
            return result;
        }

        @Override
        public boolean isComplete(Context activity) {
            // Only null counts as incomplete; empty text counts as present.
            return text != null;
        }

        @Override
        public DataObject onEdit(Object data) {
            // Edits from a data object are ignored; nothing is replaced, so null comes back.
            return null;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getErrorResId() {
            return errorResId;
        }

        public void setErrorResId(int errorResId) {
            this.errorResId = errorResId;
        }

        public int getValidationMode() {
            return validationMode;
        }

        public int computeErrorResId() {
            int result = 0;
            // Mode 0 requires text, mode 1 an e-mail address, and mode 2 a phone number only when
            // required; modes 4, 6 and any other get no check and give 0.
            switch (validationMode) {
                case 0:
                    result = Validators.validateNotEmpty(text);
                    break;
                case 1:
                    result = Validators.validateEmail(text);
                    break;
                case 2:
                    // For example, an optional phone row with the text "abc" gives 0 and passes.
                    if (required) {
                        result = Validators.validatePhone(text);
                    }
                    break;
                default:
                    break;
            }
            // Always overwritten, so a passing check clears an older error.
            errorResId = result;
            return result;
        }
    }
}
