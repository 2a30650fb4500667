package pl.velrolor.seamansbook.callbacks;

/**
 * Shows (onStart2) and hides (onStop2) a blocking progress while a request runs.
 */
public interface LifecycleListener {
    void onStart2();

    void onStop2();
}
