/*
 * Drives the start and account activities under Robolectric against one AccountServer shared by
 * the whole class, checking both the screens and what the server records: accounts, tokens and
 * outbox. Each test builds activities through start or open, which keep their controllers so
 * closeActivities can close them afterwards; open only builds the activity the app itself started.
 * Server answers arrive on the main looper, so tests wait with idleUntil on a started activity, a
 * shown text or a dialog instead of a fixed delay. Tests that need a failing server swap the
 * api.url property and restore serverUrl in a finally block.
 */
package pl.velrolor.seamansbook.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.itcraft.seamansbook.R;
import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.sync.SyncService;
import pl.velrolor.seamansbook.utils.AppPreferences;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.velrolor.seamansbook.AppTestSupport.idleUntil;

/**
 * The start and account screens against the server stand-in: splash, tutorial, login, register, sync splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {
    /**
     * Runs once for the class and keeps the accounts tests create, so each test that needs an
     * account uses its own e-mail address.
     */
    private static AccountServer server;
    /**
     * The address startServer set, kept so tests that point api.url elsewhere can restore it.
     */
    private static String serverUrl;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built through start in the current test, closed after it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        serverUrl = System.getProperty("api.url");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so nothing run later reaches the stopped server through the property.
        System.clearProperty("api.url");
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.close();
        }
    }

    @Test
    public void splashOpensTutorialWhenLoggedOutAndMainWhenLoggedIn() {
        // Runs before the logged-in flag is set, so it relies on the fresh preferences Robolectric
        // gives each test.
        assertEquals(TutorialActivity.class.getName(), afterSplash());
        AppPreferences.setUserLoggedIn(app, true);
        assertEquals(MainActivity.class.getName(), afterSplash());
    }

    @Test
    public void skipOpensMainAsGuest() {
        Activity tutorial = start(TutorialActivity.class, null);
        // Skip leaves the user a guest, so the login component offers to log in.
        tutorial.findViewById(R.id.tutorial_skip).performClick();
        Activity main = open(MainActivity.class);
        assertEquals(app.getString(R.string.login), ((TextView) main.findViewById(R.id.login_state_txt)).getText().toString());
    }

    @Test
    public void loginWithRightPasswordSyncsAndOpensMainWithToken() throws Exception {
        register("ann@mail.com");
        // Written while nobody is logged in, so it is guest data that the first login's sync
        // should upload.
        DaoRW.getInstance().writeSeaServices(new DBSeaServices(null, "MV Iron Bay", "Able Seaman", new Date(0), null, "52000", "Bulk carrier", null, null, "Poland"));
        signIn("ann@mail.com", "secret1");
        // The login answer starts SyncSplashActivity; the intent is only peeked here and taken by
        // open.
        idleUntil(() -> started(SyncSplashActivity.class));
        open(SyncSplashActivity.class);
        assertTrue(AppPreferences.isUserLoggedIn(app));
        String token = AppPreferences.getUserToken(app);
        // The app must hold exactly the token the server issued for this login.
        assertEquals(token, server.accounts.get("ann@mail.com").get("loginToken").getAsString());

        // Robolectric does not run started services by itself, so the test builds SyncService from
        // the queued intent.
        runSyncService();
        idleUntil(() -> started(MainActivity.class));
        // the guest's data went up with the first login, and the first-login flag is cleared
        assertTrue(server.accounts.get("ann@mail.com").getAsJsonObject("data").get("seaservice").toString().contains("MV Iron Bay"));
        assertFalse(server.accounts.get("ann@mail.com").get("firstLogin").getAsBoolean());
    }

    @Test
    public void loginWithWrongPasswordShowsServerMessage() throws Exception {
        register("bob@mail.com");
        LoginActivity login = signIn("bob@mail.com", "wrong");
        // The text comes from the server's reply, shown on the login screen itself.
        idleUntil(() -> shows(login, "Wrong e-mail or password."));
        assertFalse(AppPreferences.isUserLoggedIn(app));
    }

    @Test
    public void loginWhenLoggedInElsewhereAsksFirstAndEndsThatSession() throws Exception {
        register("fay@mail.com");
        signIn("fay@mail.com", "secret1");
        idleUntil(() -> started(SyncSplashActivity.class));
        String firstToken = AppPreferences.getUserToken(app);
        signIn("fay@mail.com", "secret1");
        // The first login's session is still active on the server, so the second login must ask
        // before ending it.
        idleUntil(() -> shows(ShadowDialog.getLatestDialog(), "This account is logged in on another device. Log in here and end that session?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for a token other than firstToken proves that confirming issued a new session.
        idleUntil(() -> !firstToken.equals(AppPreferences.getUserToken(app)));
        assertEquals(AppPreferences.getUserToken(app), server.accounts.get("fay@mail.com").get("loginToken").getAsString());
    }

    @Test
    public void emptyEmailIsRefusedByValidation() {
        // Validation refuses the empty e-mail before any request: the error sits on the e-mail
        // field and no dialog appears.
        LoginActivity login = signIn("", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout email = login.findViewById(R.id.login_email_container);
        assertEquals(app.getString(R.string.validation_email_empty), String.valueOf(email.getError()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registerCreatesAccountAndReturnsToLogin() throws Exception {
        Activity tutorial = start(TutorialActivity.class, null);
        // a server that answers the version check with an error status: the progress closes, nothing opens
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers status 500 with an error JSON body; a length of 0 in
        // sendResponseHeaders means a chunked body of any size.
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, 0);
            exchange.getResponseBody().write("{\"status\":\"error\"}".getBytes("UTF-8"));
            exchange.close();
        });
        failing.start();
        // The app points at the failing server only around the first tap; the finally block
        // restores serverUrl even if the wait fails.
        System.setProperty("api.url", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            tutorial.findViewById(R.id.tutorial_create_account).performClick();
            // The progress dialog shown for the version check must be hidden again.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            failing.stop(0);
            System.setProperty("api.url", serverUrl);
        }
        // The second tap, against the account server, passes the version check and starts
        // RegisterActivity.
        tutorial.findViewById(R.id.tutorial_create_account).performClick();
        idleUntil(() -> started(RegisterActivity.class));
        Activity register = open(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_email)).setText("cid@mail.com");
        ((EditText) register.findViewById(R.id.register_password)).setText("Secret12");
        ((EditText) register.findViewById(R.id.register_re_password)).setText("Secret12");
        ((Spinner) register.findViewById(R.id.register_country_spinner).findViewById(R.id.spinner)).setSelection(2);
        register.findViewById(R.id.terms_check_box).performClick();
        // Lets work posted by the checkbox click finish before Create is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.register_create).performClick();
        // the answer to the registration starts the first sync
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // The sync must run before the success dialog appears.
        runSyncService();
        idleUntil(() -> shows(ShadowDialog.getLatestDialog(), app.getString(R.string.register_succeed_dialog_msg)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the success dialog returns to login, and registering alone leaves the user
        // logged out.
        assertTrue(started(LoginActivity.class));
        // countries by name after the hint row: Norway, Philippines (id 3), Poland
        assertEquals(3, server.accounts.get("cid@mail.com").getAsJsonObject("profile").get("countryId").getAsInt());
        assertFalse(AppPreferences.isUserLoggedIn(app));
    }

    @Test
    public void registerRefusesPasswordWithoutDigitAndMissingCountry() {
        // Started directly with no country chosen, so the country check fails along with the
        // password check.
        Activity register = start(RegisterActivity.class, null);
        ((EditText) register.findViewById(R.id.register_email)).setText("gil@mail.com");
        ((EditText) register.findViewById(R.id.register_password)).setText("secretpw");
        ((EditText) register.findViewById(R.id.register_re_password)).setText("secretpw");
        register.findViewById(R.id.terms_check_box).performClick();
        // secretpw has letters but no digit: the password field gets the incorrect-password error,
        // the country spinner shows its error view, and nothing is sent.
        register.findViewById(R.id.register_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout password = register.findViewById(R.id.register_password_container);
        assertEquals(app.getString(R.string.validation_password_incorrect), String.valueOf(password.getError()));
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_country_spinner_error).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordAndResendLinkShowServerAnswers() throws Exception {
        register("dan@mail.com");
        LoginActivity login = start(LoginActivity.class, null);
        // Each button opens a dialog whose e-mail field and positive button send the request.
        enterEmail(login, R.id.login_forgot_password, "dan@mail.com");
        idleUntil(() -> shows(login, "A link to set a new password was sent to dan@mail.com."));
        enterEmail(login, R.id.login_resend_link, "dan@mail.com");
        idleUntil(() -> shows(ShadowDialog.getLatestDialog(), "A new activation link was sent to dan@mail.com."));
        // The server's outbox holds one line per mail sent, here checked for the reset link.
        assertTrue(server.outbox.contains("dan@mail.com: password reset link"));
    }

    @Test
    public void failedDownloadOffersRetryAndCancelEndsSession() throws Exception {
        AppTestSupport.signIn(app, "hal@mail.com");
        // Binding port 0 and closing the socket at once gives a local port with nothing listening,
        // so every request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            // Started as for a returning user, with isFirstLogin false, while the app points at
            // the closed port.
            start(SyncSplashActivity.class, new Intent(app, SyncSplashActivity.class).putExtra("isFirstLogin", false));
            // The first failed download shows a dialog that offers a retry.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog first = ShadowDialog.getLatestDialog();
            ((AlertDialog) first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The retry fails again; the wait is for a new dialog object, not the one already
            // shown.
            idleUntil(() -> ShadowDialog.getLatestDialog() != first);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Cancel on the second dialog ends the session: login opens and the stored token is
            // removed.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("api.url", serverUrl);
        }
        assertTrue(started(LoginActivity.class));
        assertFalse(AppPreferences.isUserLoggedIn(app));
        assertNull(AppPreferences.getUserToken(app));
    }

    @Test
    public void endedSessionOpensTutorialWithServerMessage() throws Exception {
        // With this token stored as logged in, the splash's request gets the ended-session answer,
        // which sends the user to the tutorial logged out.
        AppPreferences.setUserToken(app, "ended");
        AppPreferences.setUserLoggedIn(app, true);
        start(SyncSplashActivity.class, new Intent(app, SyncSplashActivity.class).putExtra("isFirstLogin", false));
        idleUntil(() -> started(TutorialActivity.class));
        assertTrue(shows(open(TutorialActivity.class), "Your session has ended. Please log in again."));
        assertFalse(AppPreferences.isUserLoggedIn(app));
    }

    /**
     * Launcher hands over to SplashActivity, which starts the next screen after the clock moves
     * on; returns that screen's class name and consumes the intents it reads.
     */
    private String afterSplash() {
        start(LauncherActivity.class, null);
        open(SplashActivity.class);
        // Five seconds covers the splash's timed wait before it hands over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Builds the activity that was started last, which must be of the given class. */
    private <T extends Activity> T open(Class<T> type) {
        // Takes and removes the oldest started intent, so tests open screens in the order the app
        // started them.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Activities stay registered on the event bus until closed, so each test closes its own. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup runs create, start, resume and visible, so the returned activity is on screen.
        return controller.setup().get();
    }

    private boolean started(Class<? extends Activity> type) {
        // Only peeks, so idleUntil can poll it repeatedly and open can still take the intent
        // afterwards.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(type.getName());
    }

    private LoginActivity signIn(String email, String password) {
        // Returns the activity so callers can look for messages on it; the click only sends the
        // request, and the answer comes later on the main looper.
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_sign_in).performClick();
        return login;
    }

    private void enterEmail(LoginActivity login, int button, String email) {
        // Idles first so work posted while the activity started is done before the click.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(button).performClick();
        // The latest dialog is the one this click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_email)).setText(email);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void runSyncService() {
        // startId 1 marks the first start of this service, and flags 0 a normal start.
        Robolectric.buildService(SyncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** An account on the stand-in that nobody is logged in to here. */
    private void register(String email) throws Exception {
        AppTestSupport.signIn(app, email);
        // Drops the session signIn stored, leaving the account on the server with nobody logged in
        // here.
        AppPreferences.setUserToken(app, null);
        AppPreferences.setUserLoggedIn(app, false);
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(Dialog dialog, String text) {
        return dialog != null && shows(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals text; views are
     * not checked for visibility.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
