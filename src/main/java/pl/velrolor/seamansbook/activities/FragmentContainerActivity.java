/*
 * Hosts a stack of fragments in R.id.fragments_container through an ActivityFragments navigator
 * whose root is the jobs tab. onStart registers with EventBus, builds the navigator and adds the
 * jobs tab only if it is absent; onStop drops the navigator and unregisters. Navigation and back
 * handling therefore rely on the navigator that exists between those two calls. A back press goes
 * first to a callback supplied by the navigator, then finishes the activity at the root fragment,
 * and otherwise pops after hiding the keyboard for fragments that ask for it.
 */
package pl.velrolor.seamansbook.activities;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.callbacks.HidesKeyboardOnBack;
import pl.velrolor.seamansbook.fragments.JobsTabFragment;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

public abstract class FragmentContainerActivity extends AppCompatActivity {

    protected ActivityFragments fragmentNavigator;

    @Override
    protected void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
        // The navigator is rebuilt on every start. addIfAbsent keeps the jobs tab from being added
        // a second time when the fragment manager already holds it.
        fragmentNavigator = new ActivityFragments(
                getSupportFragmentManager(), R.id.fragments_container, JobsTabFragment.TAG);
        fragmentNavigator.addIfAbsent(JobsTabFragment.TAG, new ActivityFragments.FragmentFactory() {
            @Override
            public Fragment createFragment() {
                return JobsTabFragment.newInstance();
            }
        });
    }

    @Override
    protected void onStop() {
        fragmentNavigator = null;
        EventBus.getDefault().unregister(this);
        // Hides the keyboard before the screen stops.
        hideSoftKeyboard();

        super.onStop();
    }

    /**
     * Always hides the keyboard through ViewUtils, unlike hideKeyboard below, which acts only for
     * HidesKeyboardOnBack fragments.
     */
    void hideSoftKeyboard() {
        ViewUtils.hideKeyboard(this);
    }

    public void setToolbarLogoMode(boolean show) {
        if (show) {
            // The logo is set only when showing. Hiding just turns off logo display and leaves the
            // drawable in place.
            getSupportActionBar().setLogo(R.drawable.ic_logo_toolbar);
        }
        getSupportActionBar().setDisplayUseLogoEnabled(show);
    }

    public void setLoginComponentVisible(boolean show) {
        int visibility = (show) ? View.VISIBLE : View.GONE;
        findViewById(R.id.login_component).setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // A non-null callback takes over back handling entirely, and neither finish nor the
        // default pop runs.
        MainActivity.ActivityCallback backCallback = fragmentNavigator.getBackCallback();

        if (backCallback != null) {
            backCallback.onBackPressed(this);
        } else {
            if (fragmentNavigator.isAtRootFragment()) {
                finish();
            } else {
                hideKeyboard();

                super.onBackPressed();
            }
        }
    }

    public void navigateTo(String tag, ActivityFragments.FragmentFactory fragmentFactory, boolean forceNew) {
        fragmentNavigator.replaceFragment(tag, fragmentFactory, forceNew);
    }

    /**
     * Same as navigateTo.
     */
    public void openFragment(String tag, ActivityFragments.FragmentFactory fragmentFactory, boolean forceNew) {
        navigateTo(tag, fragmentFactory, forceNew);
    }

    /**
     * Navigates back, same as pressing back button.
     */
    public void goBack() {
        onBackPressed();
    }

    protected Fragment getCurrentFragment() {
        return fragmentNavigator.getCurrentFragment();
    }

    /**
     * Skips the back callback and the root check of onBackPressed, and pops directly through the
     * superclass.
     */
    protected void goBackHidingKeyboard() {
        hideKeyboard();
        super.onBackPressed();
    }

    // Only fragments marked with HidesKeyboardOnBack get the soft keyboard hidden
    private void hideKeyboard() {
        if (fragmentNavigator.getCurrentFragment() instanceof HidesKeyboardOnBack && getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public abstract void setViewPager(ViewPager viewPager);

    public abstract void setToolbarEnabled(boolean enabled);

}
