/*
 * Single-method callback through which a long result is handed back.
 */
package pl.velrolor.seamansbook.callbacks;

public interface LongCallback {
    void onResult(long value);
}
