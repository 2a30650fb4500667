package pl.velrolor.seamansbook.api;

import android.support.annotation.CallSuper;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.callbacks.LifecycleListener;
import pl.velrolor.seamansbook.model.api.BaseDto;

/**
 * Shows the listener's progress from its creation, as the request starts, until the result
 * arrives.
 */
public class ProgressAwareCallback<T extends BaseDto> extends ApiCallback<T> {
    private final LifecycleListener listener;

    public ProgressAwareCallback(LifecycleListener listener) {
        this.listener = listener;
        listener.onStart2();
    }

    @CallSuper
    @Override
    public void onSuccess(T result) {
        listener.onStop2();
    }

    @Override
    public void onFailure(RequestStatus status) {
        super.onFailure(status);
        listener.onStop2();
    }
}
