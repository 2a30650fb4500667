/*
 * Calls the app's API classes directly against one AccountServer, which @BeforeClass starts and
 * @AfterClass stops for the whole class. Each call gets a Result callback, and its await runs the
 * main looper until onSuccess or onFailure has set done, so a result is read only after it has
 * been delivered. The register and login helpers build the user DTOs the tests repeat. The upload
 * test saves a login token in preferences before making any data call. The last test points
 * api.url at a closed port, checks the failure status and the RequestFailedEvent on the EventBus,
 * and then restores the saved URL.
 */
package pl.velrolor.seamansbook.api;

import android.app.Application;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.api.data.BulkDownloader;
import pl.velrolor.seamansbook.api.data.details.DetailsApi;
import pl.velrolor.seamansbook.api.data.dictionary.DictionaryApi;
import pl.velrolor.seamansbook.api.data.seaservice.SeaServiceApi;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.events.RequestFailedEvent;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.data.BulkData;
import pl.velrolor.seamansbook.model.api.data.BulkDto;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.model.api.data.dictionary.DictionaryDto;
import pl.velrolor.seamansbook.model.api.data.dictionary.DictionaryResponseDto;
import pl.velrolor.seamansbook.model.api.data.dictionary.DictionaryResponseItemDto;
import pl.velrolor.seamansbook.model.api.user.LoginResponseDto;
import pl.velrolor.seamansbook.model.api.user.LoginUserDto;
import pl.velrolor.seamansbook.model.api.user.RegisterResponseDto;
import pl.velrolor.seamansbook.model.api.user.RegisterUserDto;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's API classes against the server stand-in, as the login, sync and dictionary jobs use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerApiTest {
    private static AccountServer server;
    private static String serverUrl;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // The address is kept here so the offline test can put it back after pointing api.url at a
        // closed port.
        serverUrl = System.getProperty("api.url");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.url");
    }

    @Test
    public void registerThenLoginReturnsToken() {
        RegisterResponseDto registered = (RegisterResponseDto) register("ann@sea.example", "secret").success;
        assertTrue(registered.isEmailSend());
        // server.outbox records the mails the server would send; registration must add an
        // activation link for this address.
        assertTrue(server.outbox.contains("ann@sea.example: activation link"));

        LoginResponseDto login = (LoginResponseDto) login("ann@sea.example", "secret");
        assertNotNull(login.getToken());
        assertTrue(login.isFirstLogin());
    }

    @Test
    public void wrongPasswordAndOpenSessionFailWithServerMessage() {
        // Every test uses its own address because the server, and the accounts it holds, live
        // across the whole class.
        register("bob@sea.example", "secret");
        Result<BaseDto> check = new Result<>();
        new UserApi(context).checkSessions(new LoginUserDto("bob@sea.example", "wrong", null, "andr", null), check);
        // A wrong password ends in onFailure with API_STATUS_BAD_CREDENTIALS, and Result copies
        // the status message when that callback runs.
        assertEquals(RequestStatus.API_STATUS_BAD_CREDENTIALS, check.await().failure);
        assertEquals("Wrong e-mail or password.", check.message);

        // Once a session is open, checking sessions with the right password is also delivered as a
        // failure, with API_STATUS_LOGGED.
        login("bob@sea.example", "secret");
        check = new Result<>();
        new UserApi(context).checkSessions(new LoginUserDto("bob@sea.example", "secret", null, "andr", null), check);
        assertEquals(RequestStatus.API_STATUS_LOGGED, check.await().failure);
    }

    @Test
    public void uploadThenBulkDownloadReturnsRowsAsEntities() {
        register("cid@sea.example", "secret");
        // The token from this login is saved under "userToken" in the "MainActivity" preferences
        // before any data call is made below.
        context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                .putString("userToken", login("cid@sea.example", "secret").getToken()).commit();
        // A fixed millisecond value lets assertEquals compare the date exactly after it has gone
        // out and come back.
        Date signOn = new Date(1700000000000L);
        // Id 7 and a null sign-off date are both checked after the download, so the null must
        // survive the round trip.
        DBSeaServices service = new DBSeaServices(7L, "MV Iron Bay", "Able Seaman", signOn, null, "52000", "Bulk carrier", null, null, "Poland");
        Result<DataResponseArrayDto> seaServiceUpload = new Result<>();
        new SeaServiceApi(context).saveSeaServices(Collections.singletonList(service), seaServiceUpload);
        Result<DataResponseArrayDto> detailsUpload = new Result<>();
        new DetailsApi(context).saveDetails(Collections.singletonList(new DBDetails(3L, "Poland", signOn, 4, 2)), detailsUpload);
        // Both uploads are started before either is awaited, and each has its own Result, so they
        // can complete in either order.
        assertNotNull(seaServiceUpload.await().success);
        assertNotNull(detailsUpload.await().success);

        Result<BulkDto> bulk = new Result<>();
        new BulkDownloader(context).getAll(bulk);
        // await runs before success is read; without it, success would still be null.
        BulkData data = bulk.await().success.getData();
        DBSeaServices restored = data.getSeaServices().get(0);
        assertEquals(Long.valueOf(7), restored.getId());
        assertEquals("MV Iron Bay", restored.getVesselName());
        assertEquals(signOn, restored.getSignOn());
        assertEquals(null, restored.getSignOff());
        // the details type went out as the backend code and comes back as the app's
        assertEquals(Integer.valueOf(4), data.getDetailsList().get(0).getType());
        assertEquals(Long.valueOf(3), data.getDetailsList().get(0).getId());
    }

    @Test
    public void fetchesDictionaries() {
        Result<DictionaryResponseDto> result = new Result<>();
        new DictionaryApi(context).fetchDictionaries(result);
        List<DictionaryResponseItemDto> dictionaries = result.await().success.getDictionaries();
        // The server returns eight dictionaries, and the one at index 1 is the countries list
        // whose first entry is checked.
        assertEquals(8, dictionaries.size());
        DictionaryResponseItemDto countries = dictionaries.get(1);
        assertEquals("countries", countries.getType());
        DictionaryDto poland = countries.getData().get(0);
        assertEquals("Poland", poland.getName());
        assertEquals("PL", poland.getCode());
        assertEquals(Long.valueOf(1), poland.getId());
        assertTrue(poland.isActive());
    }

    @Test
    public void serverDownEndsOfflineOrTimeoutOnMainLooper() throws Exception {
        int port;
        // Port 0 takes any free port, and closing the socket at once leaves nothing listening on
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + port);
        FailureListener listener = new FailureListener();
        EventBus.getDefault().register(listener);
        try {
            Result<BaseDto> result = new Result<>();
            new UserApi(context).checkSessions(new LoginUserDto("ann@sea.example", "secret", null, "andr", null), result);
            // The pause gives a background thread time to answer. done is still false afterwards
            // because the callback runs only when await idles the main looper.
            Thread.sleep(200);
            assertFalse("delivered only by the main looper", result.done);
            RequestStatus status = result.await().failure;
            // Either status is accepted, since how the refused connection is reported can vary.
            assertTrue(status == RequestStatus.OFFLINE || status == RequestStatus.TIMEOUT);
            assertTrue(listener.failed);
        } finally {
            EventBus.getDefault().unregister(listener);
            // Restoring in finally puts back the class server's address even when an assertion
            // above throws, so later tests in the class can still reach it.
            System.setProperty("api.url", serverUrl);
        }
    }

    private Result<BaseDto> register(String email, String password) {
        RegisterUserDto user = new RegisterUserDto();
        user.setEmail(email);
        user.setPassword(password);
        user.setCountryId(1);
        Result<BaseDto> result = new Result<>();
        new UserApi(context).register(user, result);
        return result.await();
    }

    private LoginResponseDto login(String email, String password) {
        Result<BaseDto> result = new Result<>();
        new UserApi(context).login(new LoginUserDto(email, password, null, "andr", null), result);
        return (LoginResponseDto) result.await().success;
    }

    /**
     * While registered on the default EventBus, records whether any RequestFailedEvent was posted.
     */
    public static class FailureListener {
        boolean failed;

        @Subscribe
        public void onRequestFailed(RequestFailedEvent event) {
            failed = true;
        }
    }

    /**
     * Stores whichever callback ran: success on onSuccess, or the failure status and its message
     * on onFailure. done turns true in both cases.
     */
    private static class Result<T extends BaseDto> extends ApiCallback<T> {
        T success;
        RequestStatus failure;
        String message;
        boolean done;

        @Override
        public void onSuccess(T result) {
            success = result;
            done = true;
        }

        @Override
        public void onFailure(RequestStatus status) {
            failure = status;
            message = status.getMessage();
            done = true;
        }

        /**
         * Runs the main looper until the callback has run there.
         */
        Result<T> await() {
            // idleUntil declares a checked Exception. Wrapping it in AssertionError lets the
            // helpers and tests call await without declaring it.
            try {
                AppTestSupport.idleUntil(() -> done);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return this;
        }
    }
}
