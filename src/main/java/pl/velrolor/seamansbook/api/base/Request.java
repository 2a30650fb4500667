/*
 * Building and running are split: Builder gathers method, URL, token, parameters and callback,
 * build() freezes them, and execute() creates a Gson with any custom deserializers and starts a
 * worker thread. The worker runs call(), which maps the outcome to a parsed body or a
 * RequestStatus and hands it to deliver(). deliver() moves to the main looper, clears the running
 * flag and decides between success and failure. The running flag is the only state shared between
 * the calling, worker and main threads.
 */
package pl.velrolor.seamansbook.api.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import pl.velrolor.seamansbook.activities.TutorialActivity;
import pl.velrolor.seamansbook.events.RequestFailedEvent;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.utils.AppPreferences;

/**
 * One call to the server. It runs on a worker thread over HttpURLConnection and hands its result
 * to the callback later on the main looper, failures included. Parameters are form fields: in the
 * body of a POST, in the query of a GET. withUserToken() sends the stored token in the
 * Authorization header. When the system property api.url is set (e.g. http://127.0.0.1:8080), it
 * replaces the scheme and host of every URL.
 */
public class Request<T extends BaseDto> {
    public static final String TAG = Request.class.getSimpleName();
    /**
     * A connect or read that takes longer than these limits ends in SocketTimeoutException,
     * reported as TIMEOUT.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private final Context context;
    private final HttpMethod method;
    private final String url;
    private final String token;
    private final Map<String, String> params;
    private final ApiCallback<T> callback;
    /**
     * Volatile because it is set on the calling thread and cleared on the main looper, while
     * isRunning may be read from either.
     */
    private volatile boolean running;

    public enum HttpMethod {
        GET, POST
    }

    private Request(Builder<T> builder) {
        // The application context is kept, which is also why starting the tutorial screen in
        // deliver needs FLAG_ACTIVITY_NEW_TASK.
        context = builder.context.getApplicationContext();
        method = builder.method;
        url = builder.url;
        token = builder.token;
        params = builder.params;
        callback = builder.callback;
    }

    public Request<T> execute(Class<? extends T> responseClass) {
        // No custom deserializers, so Gson maps the body straight onto responseClass.
        return execute(responseClass, Collections.<Class, JsonDeserializer>emptyMap());
    }

    public Request<T> execute(Class<? extends T> responseClass, JsonDeserializer deserializer) {
        // The single deserializer is keyed by responseClass; the execute below may still register
        // it under its list type instead.
        return execute(responseClass, Collections.<Class, JsonDeserializer>singletonMap(responseClass, deserializer));
    }

    /**
     * A BaseDataArrayDeserializer is registered for the list of rows it makes, any other
     * deserializer for the class it is mapped from.
     */
    public Request<T> execute(final Class<? extends T> responseClass, Map<Class, JsonDeserializer> deserializers) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        for (Map.Entry<Class, JsonDeserializer> entry : deserializers.entrySet()) {
            JsonDeserializer deserializer = entry.getValue();
            // A BaseDataArrayDeserializer goes under List of its row type, so it applies to every
            // such list inside the response and not to the response class itself.
            gsonBuilder.registerTypeAdapter(deserializer instanceof BaseDataArrayDeserializer
                    ? ((BaseDataArrayDeserializer) deserializer).getListType() : entry.getKey(), deserializer);
        }
        final Gson gson = gsonBuilder.create();
        // Set before the thread starts, so isRunning is already true when execute returns.
        running = true;
        new Thread(() -> call(responseClass, gson), TAG).start();
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    private void call(Class<? extends T> responseClass, Gson gson) {
        // Without a connected network no connection is tried, and the result is OFFLINE.
        if (!HttpUtils.isNetworkAvailable(context)) {
            deliver(null, 0, RequestStatus.OFFLINE);
            return;
        }
        HttpURLConnection connection = null;
        try {
            String form = encode(params);
            boolean post = method == HttpMethod.POST;
            String base = System.getProperty("api.url");
            String address = base == null ? url : base + new URL(url).getFile();
            // Only a GET with parameters gets a query: parameters a=1 make address?a=1, while a
            // POST sends them in the body.
            connection = (HttpURLConnection) new URL(post || form.isEmpty() ? address : address + "?" + form).openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // The stored token is sent as the whole header value, with no scheme word before it.
            if (token != null) {
                connection.setRequestProperty("Authorization", token);
            }
            if (post) {
                // setDoOutput must be on before the output stream can be opened for the form body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            // Error codes (400 and above) are read from the error stream, which can be null; a
            // null body leaves result null, and that is reported as UNKNOWN.
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            T result = body == null ? null : gson.fromJson(new InputStreamReader(body, "UTF-8"), responseClass);
            deliver(result, code, result == null ? RequestStatus.UNKNOWN : null);
        } catch (SocketTimeoutException e) {
            deliver(null, 0, RequestStatus.TIMEOUT);
        } catch (IOException e) {
            deliver(null, 0, RequestStatus.OFFLINE);
        } catch (RuntimeException e) {
            // an answer that does not read as the expected response
            deliver(null, 0, RequestStatus.UNKNOWN);
        } finally {
            // Runs on every path, including each failure, after the result has been posted to the
            // main looper.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * On the main looper: success when the server says "ok" (or nothing), else the failure with the
     * server's message. No answer at all also posts RequestFailedEvent; a token the server refuses
     * ends the login and opens the tutorial screen with the server's message.
     */
    private void deliver(final T result, final int code, final RequestStatus failure) {
        // Every outcome, failures included, is posted, so callbacks always run on the main thread
        // after call() has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Cleared before the callback runs, so isRunning is already false inside onSuccess or
            // onFailure.
            running = false;
            RequestStatus status = failure;
            if (failure != null) {
                // No server text exists for these failures, so the message is set to null.
                failure.withMessage(null);
                EventBus.getDefault().post(new RequestFailedEvent());
            } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED && token != null) {
                status = RequestStatus.API_STATUS_ERR.withMessage(result.getMessage());
                // The logged-out state is stored before the tutorial starts. CLEAR_TASK removes
                // the open screens, and NEW_TASK is needed to start from an application context.
                AppPreferences.setUserLoggedIn(context, false);
                AppPreferences.setUserToken(context, null);
                context.startActivity(new Intent(context, TutorialActivity.class)
                        .putExtra("unauthorized", result.getMessage())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else if (code >= 400 || (result.getStatus() != null && !"ok".equals(result.getStatus()))) {
                status = RequestStatus.fromApiStatus(result.getStatus()).withMessage(result.getMessage());
            }
            // With no callback the result is dropped.
            if (callback != null && status != null) {
                callback.onFailure(status);
            } else if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Pairs are joined with & in the order they were added, and names and values are URL-encoded
     * as UTF-8; an empty map gives an empty string and thus no query.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    public static class Builder<T extends BaseDto> {
        private final Context context;
        private final Map<String, String> params = new LinkedHashMap<>();
        /**
         * GET unless setMethod says otherwise.
         */
        private HttpMethod method = HttpMethod.GET;
        private String url;
        private String token;
        private ApiCallback<T> callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The token is read now, when the builder is set up, not when the request runs.
         */
        public Builder<T> withUserToken() {
            token = AppPreferences.getUserToken(context);
            return this;
        }

        public Builder<T> addParam(String name, String value) {
            // A repeated name replaces the earlier value but keeps its first position in the form.
            params.put(name, value);
            return this;
        }

        public Builder<T> setCallback(ApiCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Only creates the Request; nothing is sent until execute is called.
         */
        public Request<T> build() {
            return new Request<>(this);
        }
    }
}
