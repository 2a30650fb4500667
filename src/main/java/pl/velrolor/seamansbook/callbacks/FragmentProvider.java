package pl.velrolor.seamansbook.callbacks;

import android.support.v4.app.Fragment;

/**
 * Gives access to the pages of a tab screen.
 */
public interface FragmentProvider {
    int getCurrentPage();

    /**
     * Takes a page index of the same kind getCurrentPage returns.
     */
    Fragment getFragment(int position);
}
