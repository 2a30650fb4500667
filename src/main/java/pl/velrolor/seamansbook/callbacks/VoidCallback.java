/*
 * Single-method callback that signals some work has finished, with no result.
 */
package pl.velrolor.seamansbook.callbacks;

public interface VoidCallback {
    void onDone();
}
