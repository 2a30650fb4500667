/*
 * Single-method callback through which an int result is handed back.
 */
package pl.velrolor.seamansbook.callbacks;

public interface IntCallback {
    void onValue(int value);
}
