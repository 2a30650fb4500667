package pl.velrolor.seamansbook.api.base;

import android.util.Log;

import pl.velrolor.seamansbook.model.api.BaseDto;

/**
 * Result of a Request, always delivered on the main thread.
 */
public abstract class ApiCallback<T extends BaseDto> {

    /**
     * The result is an instance of the class passed to execute.
     */
    public abstract void onSuccess(T result);

    /**
     * Only logs. Overriders that want the log line call super.
     */
    public void onFailure(RequestStatus status) {
        Log.w(Request.TAG, "Request failed: " + status + (status.getMessage() == null ? "" : " " + status.getMessage()));
    }
}
