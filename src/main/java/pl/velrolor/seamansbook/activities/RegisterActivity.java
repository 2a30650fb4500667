/*
 * Registers a new account: the screen collects email, password with confirmation, a country and
 * terms consent, validates them, and sends them together with contact details stored in
 * preferences. A click first checks the country spinner, then Saripaar validates the annotated
 * input containers, calling onAllRulesPassed for each passing view and then onValidationSucceeded
 * or onValidationFailed. After a successful register call the token and logged-in flag are stored
 * and a full sync starts. The SyncStartedEvent and SyncFinishedEvent arriving over the event bus
 * drive the progress dialog, and the finish handler clears the session again before showing the
 * result dialog.
 */
package pl.velrolor.seamansbook.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pl.velrolor.seamansbook.api.ProgressAwareCallback;
import pl.velrolor.seamansbook.api.UserApi;
import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.values.SyncStartedEvent;
import pl.velrolor.seamansbook.events.SyncFinishedEvent;
import pl.velrolor.seamansbook.callbacks.ProgressListener;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.user.RegisterResponseDto;
import pl.velrolor.seamansbook.model.api.user.RegisterUserDto;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.TextInputLayoutDataAdapter;
import pl.velrolor.seamansbook.utils.Validators;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.velrolor.seamansbook.utils.validation.Email;
import pl.velrolor.seamansbook.views.spinners.DictionarySpinner;
import pl.itcraft.seamansbook.R;

public class RegisterActivity extends BaseActivity implements Validator.ValidationListener, Validator.ViewValidatedAction, ProgressListener {

    public static final String LOG_TAG = "RegisterActivity";

    /**
     * Sentinel for no chosen country; countryId is a boxed Long, so it is compared with equals,
     * not ==.
     */
    private static Long NO_COUNTRY_ID = -1L;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.register_scroll_view) ScrollView scrollView;
    /**
     * Saripaar reads the container's text through the TextInputLayout adapter registered in
     * setupValidator, and the custom Email rule works only once its annotation is registered
     * there.
     */
    @BindView(R.id.register_email_container) @NotEmpty(messageResId = R.string.validation_email_empty)
            @Email(messageResId = R.string.validation_email_incorrect) TextInputLayout emailContainer;
    @BindView(R.id.register_email) TextInputEditText emailEditText;
    @BindView(R.id.register_password_container) @NotEmpty(messageResId = R.string.validation_password_empty)
            @Password(messageResId = R.string.validation_password_incorrect, scheme = Password.Scheme.ANY) TextInputLayout passwordContainer;
    @BindView(R.id.register_password) TextInputEditText passwordEditText;
    /**
     * ConfirmPassword makes Saripaar compare this text with the field that carries the Password
     * annotation.
     */
    @BindView(R.id.register_re_password_container) @ConfirmPassword(messageResId = R.string.validation_passwords_match) @NotEmpty(messageResId = R.string.validation_re_password_empty) TextInputLayout rePasswordContainer;
    @BindView(R.id.register_re_password) TextInputEditText rePasswordEditText;
    @BindView(R.id.terms_check_box) AppCompatCheckBox termsCheckBox;
    @BindView(R.id.terms_check_box_text) AppCompatTextView termsCheckBoxText;

    @BindView(R.id.register_country_spinner_error) TextView countrySpinnerError;
    @BindView(R.id.bottom_line) View bottomLine;
    @BindColor(R.color.black) int black;
    @BindColor(R.color.switch_off) int formError;

    private List<DBDictionary> countries;
    private DictionarySpinner countrySpinner;
    private Validator validator;
    private UserApi userApi;
    private Long countryId = NO_COUNTRY_ID;
    /**
     * Response of the last successful register call; it is read when the sync finishes to choose
     * which result dialog to show.
     */
    private RegisterResponseDto registerResponse;
    private ProgressDialog progressDialog;

    private String countryKey, passportCountryKey;
    /**
     * Both start true, so no confirmation dialog shows until onAllRulesPassed finds a changed
     * email or country. A dialog's Continue sets its flag back to true so the retried submit
     * passes that step.
     */
    private boolean cvEmailConfirmed = true, cvCountryConfirmed = true;

    @Override protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the setup calls because setupCountrySpinner and prefillFields both iterate
        // this list.
        countries = DaoRW.getDictionary("countries", RegisterActivity.this);

        setupTermsText();
        setupValidator();
        setupToolbar();
        setupCountrySpinner();

        userApi = new UserApi(this);

        // Runs after the spinner exists, since it may move the spinner to the passport country.
        prefillFields();
    }

    @Override protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe public void onSyncStarted(SyncStartedEvent event) {
        showProgress();
    }

    /**
     * Ends the registration flow once the post-register sync is done: the first-login flag is
     * cleared on the server, the stored token and logged-in flag are wiped so the user must sign
     * in, and the dialog reports whether the confirmation email was sent.
     */
    @Subscribe public void onSyncCompleted(SyncFinishedEvent event) {
        userApi.unCheckFirstLoginFlag(new ApiCallback<BaseDto>() {
            @Override
            public void onSuccess(BaseDto response) {
                hideProgress();

                AppPreferences.setUserToken(RegisterActivity.this, null);
                AppPreferences.setUserLoggedIn(RegisterActivity.this, false);

                showRegistrationResultDialog(registerResponse.isEmailSend());
            }

            @Override
            public void onFailure(RequestStatus status) {
                super.onFailure(status);
                // A failed flag update still finishes the flow the same way as a success, after
                // the parent handler has run.
                onSuccess(null);
            }
        });
    }

    /**
     * The dialog is created on first use as indeterminate and not cancelable, then reused; a call
     * while it is already showing does nothing.
     */
    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.register_creating_acc), true, false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both link texts are inserted into the format string's two placeholders and the result is
     * parsed as HTML. LinkMovementMethod then makes the links tappable inside the checkbox label.
     */
    private void setupTermsText() {
        String formatStringRes = getString(R.string.register_terms_format);
        String termsTxt = getString(R.string.register_terms);
        String privacyTxt = getString(R.string.register_privacy);

        String termsTxtFormatted = ViewUtils.formatLink("http://app-site.example/terms-of-use/", termsTxt);
        String privacyTxtFormatted = ViewUtils.formatLink("http://app-site.example/privacy/", privacyTxt);

        termsCheckBoxText.setText(ViewUtils.toSpannedHtml(String.format(formatStringRes,
                termsTxtFormatted, privacyTxtFormatted)));
        termsCheckBoxText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(R.string.register_create_account);
    }

    private void setupValidator() {
        // The custom Email annotation must be registered before validation runs, or Saripaar
        // cannot check the fields that use it.
        Validator.registerAnnotation(pl.velrolor.seamansbook.utils.validation.Email.class);
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.setViewValidatedAction(this);
        // Lets Saripaar read text from the annotated TextInputLayout containers rather than from
        // plain text views.
        validator.registerAdapter(TextInputLayout.class, new TextInputLayoutDataAdapter());
    }

    private void setupCountrySpinner() {
        countrySpinner = new DictionarySpinner(findViewById(R.id.register_country_spinner), countries, 0, false);
        countrySpinner.setTitle(this, R.string.country);
        countrySpinner.setDataHolder(new StaticDataHolder.PositionDataHolder() {
            @Override
            public void setItem(int position, Object item) {
                // Position 0 counts as no selection, so the sentinel is restored. Any other item
                // stores its backend id and key, and the key is later compared with the passport
                // country.
                if (position == 0) {
                    countryId = NO_COUNTRY_ID;
                } else if (item instanceof DBDictionary) {
                    DBDictionary dic = (DBDictionary) item;
                    countryId = dic.getBackendId();
                    countryKey = dic.getKey();
                }
            }
        });
    }

    private void prefillFields() {
        String email = AppPreferences.getEmail(this);
        if (!TextUtils.isEmpty(email)) {
            emailEditText.setText(email);
        }

        // A stored passport country that also appears in the list is preselected and remembered,
        // so a different choice can later trigger the country confirmation dialog. A passport
        // country missing from the list leaves passportCountryKey null, which turns that check
        // off.
        DaoRW daoRW = DaoRW.getInstance();
        DBDictionary firstPassportCountry = daoRW.getFirstPassportCountry();

        if (firstPassportCountry != null) {
            for (int i = 0; i < countries.size(); i++) {

                DBDictionary country = countries.get(i);
                if (country.getKey().equals(firstPassportCountry.getKey())) {
                    passportCountryKey = firstPassportCountry.getKey();
                    countrySpinner.setPosition(i);
                    break;
                }
            }
        }
    }

    private void register() {
        RegisterUserDto userData = new RegisterUserDto();

        // Email and password are trimmed, so surrounding spaces never reach the server. The CV
        // email sent is the one saved earlier, not the typed one.
        userData.setEmail(emailEditText.getText().toString().trim());
        userData.setPassword(passwordEditText.getText().toString().trim());
        // countryId holds a real backend id here because onValidationSucceeded calls register only
        // after validateCountry has passed.
        userData.setCountryId(countryId.intValue());
        userData.setUsername(AppPreferences.getNameAndSurname(this));
        userData.setPhoneNumber(AppPreferences.getPhoneNumber(this));
        userData.setCvEmail(AppPreferences.getEmail(this));

        userApi.register(userData, new ProgressAwareCallback(this) {
            @SuppressLint("MissingSuperCall")
            @Override
            public void onSuccess(BaseDto data) {
                onRegisterSucceeded((RegisterResponseDto) data);
            }

            @SuppressLint("MissingSuperCall")
            public void onRegisterSucceeded(RegisterResponseDto data) {
                registerResponse = data;

                // Token and logged-in flag are stored only for the sync; onSyncCompleted clears
                // them again.
                AppPreferences.setUserToken(RegisterActivity.this, registerResponse.getToken());
                AppPreferences.setUserLoggedIn(RegisterActivity.this, true);
                // The profile upload of the sync below sends the stored country, so it is the chosen one.
                AppPreferences.setCountryId(RegisterActivity.this, countryId.intValue());
                // Starts the full sync; its start and finish events drive the progress dialog and
                // the end of registration in onSyncCompleted.
                SyncScheduler.syncAll(RegisterActivity.this);
            }

            @Override
            public void onFailure(RequestStatus status) {
                super.onFailure(status);
                // OFFLINE shows a short connection error. API_STATUS_ERR shows the server's
                // message, or nothing when that message is empty. Any other status shows a generic
                // error.
                switch (status) {
                    case OFFLINE:
                        showSnackbar(R.string.error_internet_connection_short);
                        break;
                    case API_STATUS_ERR:
                        if (!TextUtils.isEmpty(status.getMessage())) {
                            showSnackbar(status.getMessage());
                        }
                        break;
                    default:
                        showSnackbar(R.string.request_error_occurred);
                        break;
                }
            }
        });
    }

    /**
     * isSuccess reflects whether the server sent the confirmation email. Both OK and cancel open
     * the login screen, so the dialog cannot be left without moving on.
     */
    private void showRegistrationResultDialog(boolean isSuccess) {
        int title = isSuccess ? R.string.register_succeed_dialog_title : R.string.register_failed_dialog_title;
        int message = isSuccess ? R.string.register_succeed_dialog_msg : R.string.register_failed_dialog_msg;

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LoginActivity.start(RegisterActivity.this, true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        LoginActivity.start(RegisterActivity.this, true);
                    }
                })
                .show();
    }

    @OnClick(R.id.register_create) public void onCreateAccountClicked() {
        // Checked before the validator so the country error shows even when Saripaar reports field
        // errors; onValidationSucceeded checks it again before registering.
        validateCountry();
        validator.validate();
    }

    public boolean validateCountry() {
        // validate country spinner
        boolean okValue = false;
        // When no country is chosen, the error text appears, the underline turns the error color
        // and the form scrolls to the spinner.
        if (countryId.equals(NO_COUNTRY_ID)) {
            countrySpinnerError.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(formError);
            scrollView.smoothScrollTo(0, findViewById(R.id.register_country_spinner).getTop());
        } else {
            countrySpinnerError.setVisibility(View.GONE);
            bottomLine.setBackgroundColor(black);
            okValue = true;
        }

        return okValue;
    }

    /**
     * Runs after every annotated field has passed and adds checks Saripaar does not cover; any
     * failure returns here without registering.
     */
    @Override
    public void onValidationSucceeded() {
        boolean okValue = true;
        // additional password check
        if (TextUtils.isEmpty(passwordContainer.getError())) {
            // The extra password rule runs only when the container shows no error yet, so an
            // annotation message is not overwritten.
            if (!Validators.isValidPassword(passwordEditText.getText().toString())) {
                passwordContainer.setError(getString(R.string.validation_password_incorrect));
                okValue = false;
            }
        }

        if (!validateCountry()) {
            okValue = false;
        }

        if (!termsCheckBox.isChecked()) {
            showSnackbar(R.string.register_terms_validate);
            okValue = false;
        }

        if (!okValue) return;


        // Confirmation gates run email first, then country. A Continue tap sets the flag and calls
        // this method again directly, not through the validator, so the flags stay true and the
        // next gate or register is reached. Example: with both email and country changed, two
        // dialogs appear in a row, then register runs.
        if (isEmailChangedFromSaved() && !cvEmailConfirmed) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.register_cv_email_dialog_title)
                    .setMessage(R.string.register_cv_email_dialog_msg)
                    .setPositiveButton(R.string.common_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            cvEmailConfirmed = true;
                            onValidationSucceeded();
                        }
                    })
                    .setNegativeButton(R.string.common_no, null)
                    .show();
        } else if (isCountryChangedFromPassport() && !cvCountryConfirmed) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.register_cv_country_dialog_title)
                    .setMessage(R.string.register_cv_country_dialog_msg)
                    .setPositiveButton(R.string.common_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            cvCountryConfirmed = true;
                            onValidationSucceeded();
                        }
                    })
                    .setNegativeButton(R.string.common_no, null)
                    .show();
        } else {
            register();
        }
    }

    private boolean isCountryChangedFromPassport() {
        // True only when a passport country was preselected and the current choice has a different
        // key; with no passport country it is always false.
        return !TextUtils.isEmpty(passportCountryKey) && !passportCountryKey.equals(countryKey);
    }

    private boolean isEmailChangedFromSaved() {
        String savedEmail = AppPreferences.getEmail(this);
        // Compares the saved email with the trimmed input; with no saved email this is always
        // false.
        return !TextUtils.isEmpty(savedEmail) && !savedEmail.equals(emailEditText.getText().toString().trim());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Scrolls to the first reported error's view, then gives each container the message of its
        // first failed rule. Views other than TextInputLayout get no message here.
        if (errors.get(0).getView() != null) {
            // scroll to first error
            scrollView.smoothScrollTo(0, errors.get(0).getView().getTop());
        }

        for (ValidationError error: errors) {
            View view = error.getView();

            if (view instanceof TextInputLayout) {
                ((TextInputLayout) view)
                        .setError(error.getFailedRules().get(0).getMessage(this));
            }
        }

        // additional password check
        if (TextUtils.isEmpty(passwordContainer.getError())) {
            // Same extra password rule as in onValidationSucceeded, so it still shows when other
            // fields failed.
            if (!Validators.isValidPassword(passwordEditText.getText().toString())) {
                passwordContainer.setError(getString(R.string.validation_password_incorrect));
            }
        }
    }

    /**
     * Called for each view that passed. It clears a stale error and re-arms the confirmation
     * dialogs whenever the email or country still differ from the stored values. Because fields
     * are validated on every submit, a dialog already confirmed shows again on the next tap.
     */
    @Override
    public void onAllRulesPassed(View view) {
        if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setErrorEnabled(false);
        }

        if (isEmailChangedFromSaved()) {
            cvEmailConfirmed = false;
        }

        if (isCountryChangedFromPassport()) {
            cvCountryConfirmed = false;
        }
    }
}
