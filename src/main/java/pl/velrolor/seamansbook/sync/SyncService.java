/*
 * Android started service that uploads locally held data to the backend, one API request per
 * category, and reports progress on the default EventBus. Callers start it through startSync or
 * startSyncByUser with a string-array extra of category names. onStartCommand either begins a run
 * or, while pendingCategories is still nonempty, only records the new names as dirty flags.
 * runSync issues every requested upload without waiting, and each SyncCallback clears its dirty
 * flag on success or re-marks it on failure, then removes its category from pendingCategories. The
 * callback that empties the set posts SyncFinishedEvent and stops the service, so that set both
 * gates new starts and decides when a run ends.
 */
package pl.velrolor.seamansbook.sync;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.api.UserApi;
import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.api.data.calendar.CalendarApi;
import pl.velrolor.seamansbook.api.data.calendar.CalendarDataAdapter;
import pl.velrolor.seamansbook.api.data.courses.CoursesApi;
import pl.velrolor.seamansbook.api.data.details.DetailsApi;
import pl.velrolor.seamansbook.api.data.education.EducationApi;
import pl.velrolor.seamansbook.api.data.jobs.JobsOfferApi;
import pl.velrolor.seamansbook.api.data.messages.MessagesApi;
import pl.velrolor.seamansbook.api.data.seaservice.SeaServiceApi;
import pl.velrolor.seamansbook.values.SyncStartedEvent;
import pl.velrolor.seamansbook.events.SyncFinishedEvent;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.model.api.data.calendar.EventDto;
import pl.velrolor.seamansbook.model.api.user.SettingsDto;
import pl.velrolor.seamansbook.model.api.user.User;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.SyncPreferences;
import pl.itcraft.seamansbook.R;

public class SyncService extends Service {

    public static final String TAG = SyncService.class.getSimpleName();

    /**
     * Categories whose requests have been issued but not yet answered; handleIntent replaces it,
     * and callbacks shrink it one name at a time. Empty means idle, which is all isSyncComplete
     * tests.
     */
    Set<String> pendingCategories;

    private UserApi userApi;
    private CoursesApi coursesApi;
    private DetailsApi detailsApi;
    private EducationApi educationApi;
    private SeaServiceApi seaServiceApi;
    private CalendarApi calendarApi;
    private JobsOfferApi jobsOfferApi;
    private MessagesApi messagesApi;
    private CalendarDataAdapter calendarDataAdapter;
    /**
     * Holds the value from the latest start intent that had one; a null intent keeps the previous
     * value, and the default is false.
     */
    private boolean invokedByUser = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "SyncService started.");
        if (intent != null) {
            invokedByUser = intent.getBooleanExtra("invokedByUser", false);
        }
        // A start request that arrives while categories are still pending is not merged; its
        // categories are marked and wait for a later sync. The invokedByUser flag is still
        // overwritten above.
        if (!isSyncComplete()) {
            Log.d(TAG, "onStartCommand: Another sync in progress...");
            // Names from a deferred intent only become dirty flags; nothing in this class starts
            // them when the current run ends, so they wait for a later syncPending.
            if (intent != null && intent.getStringArrayExtra("categoriesToSync") != null) {
                SyncScheduler.markCategoriesForSync(this, intent.getStringArrayExtra("categoriesToSync"));
            }
        } else {
            // pendingCategories is empty here, so the intent starts a fresh run.
            handleIntent(intent);
        }
        // START_STICKY lets the system restart the service with a null intent, on which handleIntent
        // stops it.
        return START_STICKY;
    }

    /**
     * Every path that starts no request ends in stopSelf, so the service does not linger after a
     * null or empty start.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            stopSelf();
            return;
        }

        // Intents without the categories extra start nothing, so the service stops.
        if (intent.getStringArrayExtra("categoriesToSync") != null) {
            List<String> categories = Arrays.asList(intent.getStringArrayExtra("categoriesToSync"));
            // Copying into a HashSet drops duplicates and gives a mutable set; the list from
            // Arrays.asList is fixed-size, so the callbacks' remove would throw on it.
            pendingCategories = new HashSet<>(categories);
            runSync();
        } else {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only ever started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() called");
        // On API 26 and above, a service started through startForegroundService must call
        // startForeground soon after starting. Doing it in onCreate means it happens once per
        // instance, before the first onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(R.string.backgroundNotificationChannelId);
            Notification notification =
                    new Notification.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.synchronizing))
                            .build();
            startForeground(1, notification);
        }

        // Starting empty makes the first onStartCommand see a completed sync and go on to
        // handleIntent.
        pendingCategories = new HashSet<>();
        // API clients are built once per instance and reused by every run until the service is
        // destroyed.
        userApi = new UserApi(this);
        coursesApi = new CoursesApi(this);
        detailsApi = new DetailsApi(this);
        educationApi = new EducationApi(this);
        seaServiceApi = new SeaServiceApi(this);
        calendarApi = new CalendarApi(this);
        jobsOfferApi = new JobsOfferApi(this);
        messagesApi = new MessagesApi(this);
        calendarDataAdapter = new CalendarDataAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
    }

    private void runSync() {
        // A logged-out user ends the service without posting any event, and the dirty flags stay
        // as they were, so the categories remain pending.
        if (!AppPreferences.isUserLoggedIn(this)) {
            Log.d(TAG, "User not logged in, skipping...");
            stopSelf();
            return;
        }

        // An empty request, for example syncPending with no flags set, still posts
        // SyncFinishedEvent, the same event a completed run sends.
        if (pendingCategories.isEmpty()) {
            Log.d(TAG, "startSync: No categories to sync.");
            EventBus.getDefault().post(new SyncFinishedEvent());
            stopSelf();
            return;
        }

        // Requests start in this fixed order, each without waiting for the previous one, so
        // responses may come back in any order, and completion is tracked only by
        // pendingCategories.
        if (pendingCategories.contains("settings")) {
            syncUserSettings();
        }
        if (pendingCategories.contains("userprofile")) {
            syncUserProfile();
        }
        if (pendingCategories.contains("courses")) {
            syncCourses();
        }
        if (pendingCategories.contains("coursesgmdss")) {
            syncCoursesGmdss();
        }
        if (pendingCategories.contains("details")) {
            syncDetails();
        }
        if (pendingCategories.contains("education")) {
            syncEducation();
        }
        if (pendingCategories.contains("seaservice")) {
            syncSeaServices();
        }
        if (pendingCategories.contains("events")) {
            syncCalendar();
        }
        if (pendingCategories.contains("joboffer")) {
            syncJobOffers();
        }
        if (pendingCategories.contains("message")) {
            syncMessages();
        }

        // Posted after every request has been issued, with the invokedByUser value read from the
        // start intent.
        EventBus.getDefault().post(new SyncStartedEvent(invokedByUser));
    }

    private void syncUserSettings() {
        Log.d(TAG, "syncUserSettings: Started");
        // The payload is built from preferences at send time, so it reflects the values current
        // now, not those at the moment the category was marked.
        SettingsDto settingsDto = new SettingsDto();
        settingsDto.setFilter1(AppPreferences.getJobFilterPrimary(this));
        settingsDto.setFilter2(AppPreferences.getJobFilterSecondary(this));
        settingsDto.setPlusDays(AppPreferences.getInitialTotal(this));
        // The enum's ordinal is what gets sent, so reordering the constants of NotificationState
        // would change the value sent to the server.
        settingsDto.setNotificationEnable((AppPreferences.isJobNotification(this) ?
                SettingsDto.NotificationState.ENABLED :
                SettingsDto.NotificationState.DISABLED)
                .ordinal());
        // The category string given to each callback must equal the name used in
        // pendingCategories, or remove finds nothing and the run never reaches empty.
        userApi.saveUserSettings(settingsDto, new SyncCallback<BaseDto>("settings") {
            @Override
            void handleResult(BaseDto result) {
                // The dirty flag is cleared only on success; onFailure sets it again instead.
                SyncPreferences.setSyncUserSettings(SyncService.this, false);
            }
        });
    }

    private void syncUserProfile() {
        Log.d(TAG, "syncUserProfile: Started");
        // Sends the user object currently held in AppPreferences.
        User user = AppPreferences.getUser(this);
        userApi.saveUserData(user, new SyncCallback<BaseDto>("userprofile") {
            @Override
            void handleResult(BaseDto result) {
                SyncPreferences.setSyncUserProfile(SyncService.this, false);
            }
        });
    }

    private void syncCalendar() {
        Log.d(TAG, "syncCalendar: Started");
        // The calendar payload comes from CalendarDataAdapter rather than DaoRW like the other
        // categories.
        List<EventDto> data = calendarDataAdapter.intoEventDto();
        calendarApi.saveCalendarData(data, new SyncCallback<DataResponseArrayDto>("events") {
            @Override
            void handleResult(DataResponseArrayDto dataResponseArrayDto) {
                SyncPreferences.setSyncCalendar(SyncService.this, false);

            }
        });
    }

    private void syncCourses() {
        Log.d(TAG, "syncCourses: Started");
        coursesApi.saveCourses(DaoRW.getCourses(), new SyncCallback<DataResponseArrayDto>("courses") {
            @Override
            void handleResult(DataResponseArrayDto dataResponseArrayDto) {
                SyncPreferences.setSyncCourses(SyncService.this, false);
            }
        });
    }

    private void syncCoursesGmdss() {
        Log.d(TAG, "syncCoursesGmdss: Started");
        coursesApi.saveCoursesGmdss(DaoRW.getCoursesGmdss(), new SyncCallback<DataResponseArrayDto>("coursesgmdss") {
            @Override
            void handleResult(DataResponseArrayDto dataResponseArrayDto) {
                SyncPreferences.setSyncCoursesGmdss(SyncService.this, false);
            }
        });
    }

    private void syncDetails() {
        Log.d(TAG, "syncDetails: Started");
        detailsApi.saveDetails(DaoRW.getDetails(), new SyncCallback<DataResponseArrayDto>("details") {
            @Override
            void handleResult(DataResponseArrayDto dataResponseArrayDto) {
                SyncPreferences.setSyncDetails(SyncService.this, false);
            }
        });
    }

    private void syncEducation() {
        Log.d(TAG, "syncEducation: Started");
        educationApi.saveEducation(DaoRW.getEducation(), new SyncCallback<DataResponseArrayDto>("education") {
            @Override
            void handleResult(DataResponseArrayDto dataResponseArrayDto) {
                SyncPreferences.setSyncEducation(SyncService.this, false);
            }
        });
    }

    private void syncSeaServices() {
        Log.d(TAG, "syncSeaServices: Started");
        seaServiceApi.saveSeaServices(DaoRW.getSeaServices(), new SyncCallback<DataResponseArrayDto>("seaservice") {
            @Override
            void handleResult(DataResponseArrayDto dataResponseArrayDto) {
                SyncPreferences.setSyncSeaServices(SyncService.this, false);
            }
        });
    }

    private void syncJobOffers() {
        Log.d(TAG, "syncJobOffers: Started");
        jobsOfferApi.saveJobsOffers(DaoRW.getAllJobs(), new SyncCallback<DataResponseArrayDto>("joboffer") {
            @Override
            void handleResult(DataResponseArrayDto dataResponseArrayDto) {
                SyncPreferences.setSyncJobOffers(SyncService.this, false);
            }
        });
    }

    private void syncMessages() {
        Log.d(TAG, "syncMessages: Started");
        messagesApi.saveMessages(DaoRW.getMessages(), new SyncCallback<DataResponseArrayDto>("message") {
            @Override
            void handleResult(DataResponseArrayDto dataResponseArrayDto) {
                SyncPreferences.setSyncMessages(SyncService.this, false);
            }
        });
    }

    /**
     * As an inner class each callback shares the service's pendingCategories and can call
     * stopSelf; subclasses only supply handleResult, which updates the category's dirty flag.
     */
    abstract class SyncCallback<Result extends BaseDto> extends ApiCallback<Result> {

        private String category;

        SyncCallback(String category) {
            this.category = category;
        }

        @Override
        public void onSuccess(Result result) {
            Log.d(TAG, "onSuccess: " + category);
            // handleResult runs before the category is removed, so the flag is already cleared
            // when the completion check may stop the service.
            handleResult(result);
            pendingCategories.remove(category);
            // Whichever callback removes the last name finishes the run; with {courses, events}
            // pending, the first response leaves one name, and the second empties the set, posts
            // SyncFinishedEvent and stops.
            if (isSyncComplete()) {
                EventBus.getDefault().post(new SyncFinishedEvent());
                stopSelf();
            }
        }

        @Override
        public void onFailure(RequestStatus requestStatus) {
            super.onFailure(requestStatus);
            Log.d(TAG, "onFailure: " + category + " with " + requestStatus.toString());
            // Re-marks the category so a later syncPending retries it.
            SyncScheduler.markCategoriesForSync(SyncService.this, category);
            // A failed category still counts toward completion, so a run with failures ends with
            // the same SyncFinishedEvent as a fully successful one.
            pendingCategories.remove(category);
            if (isSyncComplete()) {
                EventBus.getDefault().post(new SyncFinishedEvent());
                stopSelf();
            }
        }

        abstract void handleResult(Result result);
    }

    /**
     * Also decides in onStartCommand whether a new start request begins a run or is only recorded
     * as dirty flags.
     */
    private boolean isSyncComplete() {
        return pendingCategories.isEmpty();
    }

    public static void startSync(Context context, Set<String> categories) {

        Intent intent = new Intent(context, SyncService.class);
        // The set becomes the String[] extra that handleIntent reads back; an empty set gives an
        // empty array, not a missing extra, so a run still starts.
        intent.putExtra("categoriesToSync", categories.toArray(new String[categories.size()]));
        // Android 8 and above need startForegroundService to start a service from the background;
        // onCreate's startForeground meets the obligation that call brings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Same as startSync but also passes invokedByUser, which is forwarded in SyncStartedEvent after the
     * requests start.
     */
    public static void startSyncByUser(Context context, Set<String> categories, boolean invokedByUser) {

        Intent intent = new Intent(context, SyncService.class);
        intent.putExtra("categoriesToSync", categories.toArray(new String[categories.size()]));
        // Callers of startSync send no such extra, so onStartCommand reads false for them.
        intent.putExtra("invokedByUser", invokedByUser);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
