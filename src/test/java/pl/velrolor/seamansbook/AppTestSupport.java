package pl.velrolor.seamansbook;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import pl.velrolor.seamansbook.api.UserApi;
import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.user.RegisterResponseDto;
import pl.velrolor.seamansbook.model.api.user.RegisterUserDto;
import pl.velrolor.seamansbook.utils.AppPreferences;
import stubs.server.AccountServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the server stand-in on a free port of 127.0.0.1 (the app pointed at it
 * through `api.url`), running the main looper until background requests have answered, and a signed-in user.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server stand-in and points the app at it; stop it with {@link AccountServer#stop()}. */
    public static AccountServer startServer() throws Exception {
        AccountServer server = new AccountServer(new File("stubs/server"));
        // Port 0 lets the system pick a free port. The URL is set before any screen starts, so the
        // app's requests reach this server.
        System.setProperty("api.url", server.start(0));
        return server;
    }

    /** Runs the main looper (requests answer on it) until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 1000 rounds of 10 ms sleep give about ten seconds. The condition is checked before each
        // round, so one that already holds costs no idling.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Background threads answer meanwhile and post to the main looper, which the next idle
            // runs.
            Thread.sleep(10);
        }
        // Checked once more, so a condition reached in the last round still passes. A timeout
        // fails here.
        assertTrue("condition reached", condition.call());
    }

    /** Creates the account on the stand-in through the app's UserApi and keeps its session as login does. */
    public static void signIn(final Context context, String email) throws Exception {
        RegisterUserDto user = new RegisterUserDto();
        user.setEmail(email);
        user.setPassword("secret1");
        // An array, because the callback can only write through a final reference.
        final String[] token = new String[1];
        new UserApi(context).register(user, new ApiCallback<BaseDto>() {
            @Override
            public void onSuccess(BaseDto result) {
                token[0] = ((RegisterResponseDto) result).getToken();
            }
        });
        idleUntil(() -> token[0] != null);
        // Registering alone leaves the app signed out, so the token and flag are stored as login
        // stores them.
        AppPreferences.setUserToken(context, token[0]);
        AppPreferences.setUserLoggedIn(context, true);
    }

    /**
     * The date picker on screen: the last one shown that is still showing. A dialog of another kind that a screen
     * left over from an earlier test shows meanwhile is passed over.
     */
    public static DatePickerDialog shownDatePicker() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so the last picker shown is the one returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof DatePickerDialog) {
                assertTrue("date picker showing", shown.get(i).isShowing());
                return (DatePickerDialog) shown.get(i);
            }
        }
        throw new AssertionError("no date picker shown");
    }
}
