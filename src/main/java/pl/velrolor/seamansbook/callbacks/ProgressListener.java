package pl.velrolor.seamansbook.callbacks;

/**
 * Shows and hides a blocking progress while a request runs.
 */
public interface ProgressListener {
    /**
     * Calls come in pairs: hideProgress closes what showProgress opened.
     */
    void showProgress();

    void hideProgress();
}
