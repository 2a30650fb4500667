package pl.velrolor.seamansbook.callbacks;

import pl.velrolor.seamansbook.activities.ViewManagerActivity;

/**
 * The action of a tab page's floating button.
 */
public interface ViewManagerCallback {
    /**
     * Gets the hosting activity as a parameter instead of holding it.
     */
    void onFabClicked(ViewManagerActivity activity);
}
