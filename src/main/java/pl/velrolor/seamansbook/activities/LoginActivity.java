/*
 * Drives the login screen. Sign-in validates the annotated email and password layouts, checks the
 * user's existing sessions on the server, then logs in, stores the token and replaces the task
 * with the sync splash. The other buttons open registration after a database sync, or show dialogs
 * whose entered email is sent as a forgotten-password or activation-link request. Each
 * ProgressAwareCallback is given this activity, which as ProgressListener owns a single progress
 * dialog. Server failures become snackbars or dialogs, and failed requests posted on the event bus
 * are also caught while the activity is started.
 */
package pl.velrolor.seamansbook.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import pl.velrolor.seamansbook.api.ProgressAwareCallback;
import pl.velrolor.seamansbook.api.UserApi;
import pl.velrolor.seamansbook.api.base.HttpUtils;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dialogs.ForgotPasswordDialog;
import pl.velrolor.seamansbook.dialogs.InputDialogs;
import pl.velrolor.seamansbook.dialogs.ResendLinkDialog;
import pl.velrolor.seamansbook.events.RequestFailedEvent;
import pl.velrolor.seamansbook.callbacks.ProgressListener;
import pl.velrolor.seamansbook.callbacks.VoidCallback;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.user.LoginResponseDto;
import pl.velrolor.seamansbook.model.api.user.LoginUserDto;
import pl.velrolor.seamansbook.model.api.user.RegisterResponseDto;
import pl.velrolor.seamansbook.model.api.user.ResendActivationLinkResponseDto;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.TextInputLayoutDataAdapter;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

/**
 * Activity for login and register.
 *
 */
public class LoginActivity extends BaseActivity
        implements Validator.ValidationListener, Validator.ViewValidatedAction, ProgressListener {

    /**
     * Used as the log tag in showInfoDialog.
     */
    public static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.login_contact_txt)
    AppCompatTextView loginContactTextView;
    /**
     * The validation annotations sit on the layout rather than the edit text; they are read
     * through the TextInputLayout adapter registered in setupValidator.
     */
    @BindView(R.id.login_email_container)
    @Email(messageResId = R.string.validation_email_incorrect)
    @NotEmpty(messageResId = R.string.validation_email_empty)
    TextInputLayout emailContainer;
    @BindView(R.id.login_email)
    TextInputEditText emailEditText;
    @BindView(R.id.login_password_container)
    @NotEmpty(messageResId = R.string.validation_password_empty)
    TextInputLayout passwordContainer;
    @BindView(R.id.login_password)
    TextInputEditText passwordEditText;
    private Validator validator;
    /**
     * Kept so hideProgress can dismiss it and showProgress can avoid opening a second dialog.
     */
    private ProgressDialog progressDialog;
    private UserApi userApi;
    /**
     * Last session-check request, held only so onValidationSucceeded can skip starting another
     * while this one is still running.
     */
    private Request<BaseDto> sessionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and binds the views, so the bound fields used below are
        // non-null only after it.
        super.onCreate(savedInstanceState);
        setupValidator();
        userApi = new UserApi(this);

        passwordEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the Done action hides the keyboard and drops focus from the
                        // password field.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            ViewUtils.hideKeyboard(LoginActivity.this);
                            passwordEditText.clearFocus();
                        }
                        // Returning false leaves the action unconsumed, so the default IME
                        // handling still runs.
                        return false;
                    }
                });

        // LinkMovementMethod makes the links in the contact text respond to taps.
        loginContactTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the login screen from any context; with clearTasks true the flags start it in a new
     * task and clear the old one, so Back cannot return to earlier screens.
     */
    public static void start(Context context, boolean clearTasks) {
        final Intent intent = new Intent(context, LoginActivity.class);
        if (clearTasks) {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Delivered by the event bus, which BaseActivity registers in onStart only because
     * isEventBusEnabled returns true here; any failed request hides the progress dialog and says
     * internet is required.
     */
    @Subscribe
    public void onRequestFailed(RequestFailedEvent event) {
        this.hideProgress();
        showSnackbar(R.string.register_internet_req);
    }

    @Override
    protected int getLayoutResId() {
        return pl.itcraft.seamansbook.R.layout.activity_login;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @OnClick(R.id.login_sign_in)
    public void onSignInClicked() {
        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("") &&
                TextUtils.isEmpty(emailEditText.getText()) &&
                TextUtils.isEmpty(passwordEditText.getText())) {
            emailEditText.setText("");
            passwordEditText.setText("");
        }
        // Results come back through onValidationSucceeded or onValidationFailed, and through
        // onAllRulesPassed for each field that passes.
        validator.validate();
    }

    @OnClick(R.id.login_create_account)
    public void onCreateAccountClicked() {
        // Without a network no sync is attempted and only a snackbar is shown.
        if (HttpUtils.isNetworkAvailable(this)) {
            showProgress();
            // The progress dialog covers the database sync; registration opens only when the DAO
            // then reports every dictionary present, otherwise the sync ends with nothing shown.
            AppDataHelper.syncDatabaseWithCallback(this, false, new VoidCallback() {
                @Override
                public void onDone() {
                    hideProgress();
                    if (DaoRW.getInstance().hasAllDicts()) {
                        final Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            showSnackbar(R.string.register_internet_req);
        }
    }

    @OnClick(R.id.login_forgot_password)
    public void onForgotPasswordClicked() {
        // The dialog only collects an email; the request starts from onEmailEntered.
        new ForgotPasswordDialog(this, getContentView()).setListener(new InputDialogs.EmailInputListener() {
            @Override
            public void onEmailEntered(String email) {
                userApi.forgotPassword(email, new ProgressAwareCallback<BaseDto>(LoginActivity.this) {

                    @Override
                    public void onSuccess(BaseDto object) {
                        // The cast expects this request to deliver a RegisterResponseDto.
                        onForgotPasswordResponse((RegisterResponseDto) object);
                    }

                    public void onForgotPasswordResponse(RegisterResponseDto responseDto) {
                        // super.onSuccess still runs from this helper, and a snackbar appears only
                        // when the server sent a non-empty message.
                        super.onSuccess(responseDto);

                        if (!TextUtils.isEmpty(responseDto.getMessage())) {
                            showSnackbar(responseDto.getMessage());
                        }
                    }
                });
            }
        }).show();
    }

    @OnClick(R.id.login_resend_link)
    public void onResendLinkClicked() {
        new ResendLinkDialog(this, getContentView()).setListener(new InputDialogs.EmailInputListener() {
            @Override
            public void onEmailEntered(String email) {

                userApi.resendActivationLink(email,
                        new ProgressAwareCallback<BaseDto>(LoginActivity.this) {

                    @Override
                    public void onSuccess(BaseDto object) {
                        // The cast expects this request to deliver a
                        // ResendActivationLinkResponseDto.
                        onResendLinkResponse((ResendActivationLinkResponseDto) object);
                    }

                    public void onResendLinkResponse(ResendActivationLinkResponseDto response) {
                        super.onSuccess(response);

                        String title = response.getTitle();
                        String message = response.getMessage();

                        // The dialog needs both a title and a message; if either is empty nothing
                        // is shown.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle(title)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(RequestStatus reqStatus) {
                        super.onFailure(reqStatus);

                        // OFFLINE gets the short connection text; every other status gets the
                        // generic error.
                        switch (reqStatus) {
                            case OFFLINE:
                                showSnackbar(R.string.error_internet_connection_short);
                                break;
                            default:
                                showSnackbar(R.string.common_unknown_error);
                                break;
                        }
                    }
                });
            }
        }).show();
    }

    @Override
    public void showProgress() {
        // A new dialog is created only when none exists or the previous one is no longer showing,
        // so repeated calls do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(
                    this,
                    null,
                    getString(R.string.common_please_wait));
        }
    }

    @Override
    public void hideProgress() {
        // The dismissed dialog is kept; the next showProgress sees it is not showing and creates a
        // fresh one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Validator setup.
     */
    private void setupValidator() {
        // Validator(this) collects the annotated fields of this activity; the two listeners send
        // overall and per-field results back here, and the adapter lets TextInputLayout fields be
        // validated.
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.setViewValidatedAction(this);
        validator.registerAdapter(TextInputLayout.class, new TextInputLayoutDataAdapter());
    }

    private void openSyncSplash(boolean isFirstLogin) {
        final Intent intent = new Intent(this, SyncSplashActivity.class);
        // Passes the server's first-login flag to SyncSplashActivity under the key isFirstLogin.
        intent.putExtra("isFirstLogin", isFirstLogin);
        // Clearing the task leaves the sync splash as the only activity, so Back cannot return to
        // login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Asks before logging in when the session check reports the user as already logged in; only
     * the positive button goes on to loginUser with the same user.
     */
    private void showLoginConfirmDialog(final LoginUserDto user, String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loginUser(user);
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    private void loginUser(LoginUserDto user) {
        userApi.login(user, new ProgressAwareCallback<BaseDto>(LoginActivity.this) {

            @Override
            public void onSuccess(BaseDto object) {
                onLoginResponse((LoginResponseDto) object);
            }

            public void onLoginResponse(LoginResponseDto response) {
                super.onSuccess(response);

                // The token and logged-in flag are saved before the sync splash is started, as
                // that splash replaces this task.
                AppPreferences.setUserToken(LoginActivity.this, response.getToken());
                AppPreferences.setUserLoggedIn(LoginActivity.this, true);

                openSyncSplash(response.isFirstLogin());
            }

            @Override
            public void onFailure(RequestStatus reqStatus) {
                super.onFailure(reqStatus);

                switch (reqStatus) {
                    case OFFLINE:
                        // OFFLINE shows only the short connection error.
                        showSnackbar(R.string.error_internet_connection_short);
                        break;
                    case UNKNOWN:
                    case TIMEOUT:
                        showSnackbar(R.string.common_unknown_error);
                    default:
                        // showInfoDialog skips statuses whose message is empty.
                        showInfoDialog(reqStatus.getMessage());
                        break;
                }
            }
        });
    }

    private void showInfoDialog(String msg) {
        // A null or empty message is only logged and no dialog is shown.
        if (TextUtils.isEmpty(msg)) {
            Log.d(TAG, "showBasicInfoDialog: Message is empty, not showing dialog");
            return;
        }
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.ok, null)
                .setMessage(msg)
                .show();
    }

    @Override
    public void onValidationSucceeded() {
        // Built from the trimmed field text and the stored GCM token; the same object is sent to
        // the session check and later to login.
        final LoginUserDto user = new LoginUserDto();
        user.setEmail(emailEditText.getText().toString().trim());
        user.setPassword(passwordEditText.getText().toString().trim());
        user.setAppToken("YOUR_APP_TOKEN");
        user.setGcmToken(AppPreferences.getGcmToken(this));
        user.setGcmTokenType("andr");

        // Repeated sign-in taps while a session check is running start no second request.
        if (sessionRequest == null || !sessionRequest.isRunning()) {
            sessionRequest = userApi.checkSessions(user, new ProgressAwareCallback<BaseDto>(this) {
                @Override
                @SuppressLint("MissingSuperCall")
                public void onSuccess(BaseDto object) {
                    // A passing session check logs in straight away; super.onSuccess is not called
                    // here, and the lint warning for that is suppressed.
                    loginUser(user);
                }

                @Override
                public void onFailure(RequestStatus reqStatus) {
                    super.onFailure(reqStatus);

                    // A case label placed after default still matches only its own status, so
                    // API_STATUS_LOGGED always asks for confirmation and
                    // API_STATUS_BAD_CREDENTIALS always shows the server message.
                    switch (reqStatus) {
                        case OFFLINE:
                            showSnackbar(R.string.error_internet_connection_short);
                            break;
                        case UNKNOWN:
                        case TIMEOUT:
                            showSnackbar(R.string.common_unknown_error);
                        default:
                            if (!TextUtils.isEmpty(reqStatus.getMessage())) {
                                showSnackbar(reqStatus.getMessage());
                            }
                            break;
                        case API_STATUS_LOGGED:
                            showLoginConfirmDialog(user, reqStatus.getMessage());
                            break;
                        case API_STATUS_BAD_CREDENTIALS:
                            showSnackbar(reqStatus.getMessage());
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only errors on TextInputLayout views are shown, as the layout's error text; errors on
        // other views are ignored.
        for (ValidationError error : errors) {
            if (error.getView() instanceof TextInputLayout) {
                String message = error.getCollatedErrorMessage(this);
                // An email that fails two rules, for example both annotations at once, shows only
                // the second failed rule's message instead of both messages joined.
                if (error.getView().equals(emailContainer) && error.getFailedRules().size() > 1) {
                    message = error.getFailedRules().get(1).getMessage(this);
                }
                ((TextInputLayout) error.getView()).setError(message);
            }
        }
    }

    @Override
    public void onAllRulesPassed(View view) {
        // Passing every rule turns off the layout's error state, clearing a message left by an
        // earlier failed validation.
        if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setErrorEnabled(false);
        }
    }
}
