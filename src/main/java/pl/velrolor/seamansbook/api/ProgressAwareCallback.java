/*
 * Wraps progress display around one request, hiding it on success or failure.
 */
package pl.velrolor.seamansbook.api;

import android.support.annotation.CallSuper;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.callbacks.ProgressListener;
import pl.velrolor.seamansbook.model.api.BaseDto;

/**
 * Shows the listener's progress from its creation, as the request starts, until the result
 * arrives.
 */
public class ProgressAwareCallback<T extends BaseDto> extends ApiCallback<T> {
    private final ProgressListener listener;

    public ProgressAwareCallback(ProgressListener listener) {
        this.listener = listener;
        // Progress is shown as soon as the callback is built, so it is built just before the
        // request starts.
        listener.showProgress();
    }

    /**
     * Subclasses that override onSuccess must call super, or the progress stays visible.
     */
    @CallSuper
    @Override
    public void onSuccess(T result) {
        listener.hideProgress();
    }

    @Override
    public void onFailure(RequestStatus status) {
        super.onFailure(status);
        listener.hideProgress();
    }
}
