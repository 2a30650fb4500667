/*
 * Splash screen that fills local storage with the user's data and then starts MainActivity in a
 * cleared task. On a first login (the intent extra is absent or true), it schedules a full sync
 * and waits for SyncFinishedEvent. If sync is then reported off, it clears the first-login flag
 * through UserApi and fetches the profile to store the country id. Otherwise it downloads one bulk
 * response, wipes the DAO and rewrites it before opening the main screen. Any failure shows a
 * non-cancelable dialog offering a retry or a return to login.
 */
package pl.velrolor.seamansbook.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.velrolor.seamansbook.api.UserApi;
import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.api.data.BulkDownloader;
import pl.velrolor.seamansbook.api.data.calendar.CalendarDataAdapter;
import pl.velrolor.seamansbook.events.SyncFinishedEvent;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.data.BulkData;
import pl.velrolor.seamansbook.model.api.data.BulkDto;
import pl.velrolor.seamansbook.model.api.user.GetProfileResponseDto;
import pl.velrolor.seamansbook.model.api.user.User;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.SyncPreferences;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

/**
 * Loads the user's data into the local database and then opens the main screen.
 */
public class SyncSplashActivity extends BaseActivity {

    private BulkDownloader bulkDownloader;
    private CalendarDataAdapter calendarAdapter;
    /**
     * Set in onCreate and shared by both callbacks and the sync-finished handler.
     */
    UserApi userApi;
    /**
     * firstLoginCallback reads this field even though initCallbacks assigns it afterwards. That
     * works because it is read only when the request succeeds, by which time both fields are set.
     */
    SyncCallback<GetProfileResponseDto> profileCallback;
    private SyncCallback<BaseDto> firstLoginCallback;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sync_splash;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.enableFullscreen(getWindow());
        userApi = new UserApi(this);
        bulkDownloader = new BulkDownloader(this);
        calendarAdapter = new CalendarDataAdapter();

        // The callbacks must exist before loadInitialData, since the sync-finished handler uses
        // firstLoginCallback.
        initCallbacks();

        loadInitialData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncCompleted(SyncFinishedEvent event) {
        // The first-login chain continues only when isSyncOff returns true. Any other state at
        // this event leads to the failure dialog.
        if (SyncPreferences.isSyncOff(this)) {
            userApi.unCheckFirstLoginFlag(firstLoginCallback);
        } else {
            showSyncFailedDialog();
        }
    }

    /**
     * The chain runs in order: success of firstLoginCallback requests the profile, and success of
     * profileCallback stores the country id and opens MainActivity. Both inherit the failure
     * dialog from SyncCallback.
     */
    private void initCallbacks() {
        firstLoginCallback = new SyncCallback<BaseDto>() {
            @Override
            public void onSuccess(BaseDto responseObj) {
                userApi.getUserProfile(profileCallback);
            }
        };

        profileCallback = new SyncCallback<GetProfileResponseDto>() {
            @Override
            public void onSuccess(GetProfileResponseDto responseObj) {
                onProfileReceived(responseObj);
            }

            public void onProfileReceived(GetProfileResponseDto response) {
                AppPreferences.setCountryId(SyncSplashActivity.this, response.getUser().getCountryId());
                openMainActivity();
            }
        };
    }

    private void loadInitialData() {
        // isFirstLogin defaults to true when the extra is missing, so a launch without it takes
        // the full-sync path.
        if (isFirstLogin()) {
            SyncScheduler.syncAll(this);
        } else {
            // This is a plain ApiCallback rather than a SyncCallback, so it overrides onFailure
            // itself to show the same dialog.
            bulkDownloader.getAll(new ApiCallback() {
                @Override
                public void onSuccess(BaseDto responseObj) {
                    onBulkReceived((BulkDto) responseObj);
                }

                public void onBulkReceived(BulkDto bulkDto) {
                    saveBulkData(bulkDto);
                    openMainActivity();
                }

                @Override
                public void onFailure(RequestStatus status) {
                    super.onFailure(status);
                    showSyncFailedDialog();
                }
            });
        }
    }

    private void showSyncFailedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.splash_sync_failed_title)
                .setMessage(R.string.splash_sync_failed_msg)
                .setPositiveButton(R.string.common_try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // A retry reruns whichever path isFirstLogin selects, so a first login
                        // schedules the full sync again.
                        loadInitialData();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        returnToLogin();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * User and settings go to preferences first. Then deleteAll wipes the DAO and each list
     * present in the response is written. A null list leaves that kind of data empty after the
     * wipe. Events go through CalendarDataAdapter instead of being written directly.
     */
    private void saveBulkData(BulkDto bulkDto) {
        BulkData bulkData = bulkDto.getData();

        saveUser(bulkData.getUser());
        AppPreferences.saveSettings(this, bulkData.getSettingsDto());

        DaoRW dataWriter = DaoRW.getInstance();
        dataWriter.deleteAll();
        if (bulkData.getCourses() != null) {
            dataWriter.writeCourses(bulkData.getCourses());
        }
        if (bulkData.getCourseGmdssList() != null) {
            dataWriter.writeCourseGmdssList(bulkData.getCourseGmdssList());
        }
        if (bulkData.getDetailsList() != null) {
            dataWriter.writeDetails(bulkData.getDetailsList());
        }
        if (bulkData.getEducationList() != null) {
            dataWriter.writeEducations(bulkData.getEducationList());
        }
        if (bulkData.getSeaServices() != null) {
            dataWriter.writeSeaServicesList(bulkData.getSeaServices());
        }
        if (bulkData.getEvents() != null) {
            calendarAdapter.intoLocalSchema(bulkData.getEvents());
        }
        if (bulkData.getMessages() != null) {
            dataWriter.writeMessages(bulkData.getMessages());
        }
    }

    /**
     * Empty strings are stored as null; for example, an empty phone number is saved as null rather
     * than "".
     */
    private void saveUser(User user) {
        String fullname = TextUtils.isEmpty(user.getUsername()) ? null : user.getUsername();
        AppPreferences.setNameAndSurname(this, fullname);
        String phone = TextUtils.isEmpty(user.getPhoneNumber()) ? null : user.getPhoneNumber();
        AppPreferences.setPhoneNumber(this, phone);
        String email = TextUtils.isEmpty(user.getCvEmail()) ? null : user.getCvEmail();
        AppPreferences.setEmail(this, email);
        String position = TextUtils.isEmpty(user.getPosition()) ? null : user.getPosition();
        AppPreferences.setPosition(this, position);
        AppPreferences.setCountryId(this, user.getCountryId());
    }

    /**
     * Clears the login flag and token before starting LoginActivity in a new cleared task, which
     * removes this screen and anything beneath it.
     */
    private void returnToLogin() {
        AppPreferences.setUserLoggedIn(this, false);
        AppPreferences.setUserToken(this, null);
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    private boolean isFirstLogin() {
        return getIntent().getBooleanExtra("isFirstLogin", true);
    }

    /**
     * The cleared task means pressing back in MainActivity cannot return to this splash.
     */
    final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Inner (non-static) so onFailure can show this activity's failure dialog. Success handling is
     * left to each subclass.
     */
    abstract class SyncCallback<T extends BaseDto> extends ApiCallback<T> {

        @Override
        public void onFailure(RequestStatus status) {
            super.onFailure(status);
            showSyncFailedDialog();
        }

    }

}
