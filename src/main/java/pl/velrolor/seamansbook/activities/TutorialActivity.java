/*
 * Intro screen whose radio-group page indicator follows the pager. Its buttons skip to the main
 * screen, sign in, or create an account. Creating an account needs the network: it shows the
 * blocking progress dialog, syncs the database, and opens registration only if DaoRW then reports
 * all dictionaries. A non-empty "unauthorized" string extra is shown as a snackbar at start.
 */
package pl.velrolor.seamansbook.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import pl.velrolor.seamansbook.api.base.HttpUtils;
import pl.velrolor.seamansbook.adapters.FragmentPagerListAdapter;
import pl.velrolor.seamansbook.callbacks.ProgressListener;
import pl.velrolor.seamansbook.callbacks.VoidCallback;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.tutorial.TutorialFragment;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.events.RequestFailedEvent;
import pl.itcraft.seamansbook.R;

/**
 * Two-slide intro with skip, sign-in and create-account actions; implements ProgressListener so
 * showProgress/hideProgress show and hide a blocking progress dialog.
 */
public class TutorialActivity extends BaseActivity implements ProgressListener {

    public static final String TAG = TutorialActivity.class.getSimpleName();

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    private FragmentPagerListAdapter<TutorialFragment> pagerAdapter;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tutorial;
    }

    /**
     * Opts in to the bus so onRequestFailed receives events.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TutorialFragment firstSlide = TutorialFragment.newInstance(R.string.tutorial_title_first, R.string.tutorial_desc_first, R.drawable.tutorial_screen1);
        // Unlike the first slide, the second slide takes an extra sub-description string.
        TutorialFragment secondSlide = TutorialFragment.newInstance(R.string.tutorial_title_second, R.string.tutorial_desc_second, R.string.tutorial_sub_desc, R.drawable.tutorial_screen2);

        pagerAdapter = new FragmentPagerListAdapter<>(getSupportFragmentManager());
        pagerAdapter.addFragments(new TutorialFragment[]{firstSlide, secondSlide});

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }
        });

        // Called once by hand because onPageSelected fires only on page changes, not for the
        // initial page.
        updatePageIndicator(viewPager.getCurrentItem());

        if (!TextUtils.isEmpty(getIntent().getStringExtra("unauthorized"))) {
            showSnackbar(getIntent().getStringExtra("unauthorized"));
        }
    }

    /**
     * A RequestFailedEvent means a request failed; the progress dialog is closed so the screen does
     * not stay blocked.
     */
    @Subscribe
    public void onRequestFailed(RequestFailedEvent event) {
        hideProgress();
        showSnackbar(R.string.register_internet_req);
    }

    /**
     * Each call creates a new dialog and replaces the field, so hideProgress dismisses only the
     * most recent one.
     */
    @Override
    public void showProgress() {
        // Not cancelable by the user; it is closed only through hideProgress.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.common_please_wait), true, false);
    }

    @Override
    public void hideProgress() {
        // Guards the case where showProgress has not run yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void updatePageIndicator(int position) {
        // getChildAt returns null for an index past the last child, which the null check covers.
        // Position 0 checks the first radio button.
        RadioButton button = (RadioButton) radioGroup.getChildAt(position);
        if (button != null && position <= radioGroup.getChildCount()) {
            button.setChecked(true);
        }
    }

    @OnClick(R.id.tutorial_skip)
    public void onSkipClicked() {
        openMainScreen();
    }

    private void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clears the task so that back from MainActivity does not return to the tutorial.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.tutorial_sign_in)
    public void onSignInClicked() {
        // Started without flags, so back from login returns here.
        final Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tutorial_create_account)
    public void onCreateAccountClicked() {
        if (HttpUtils.isNetworkAvailable(this)) {
            showProgress();
            // onDone always hides the progress. Registration opens only when hasAllDicts returns
            // true; otherwise the user stays on this screen and this method shows no message.
            AppDataHelper.syncDatabaseWithCallback(this, false, new VoidCallback() {
                @Override
                public void onDone() {
                    hideProgress();
                    if (DaoRW.getInstance().hasAllDicts()) {
                        final Intent intent = new Intent(TutorialActivity.this, RegisterActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            showSnackbar(R.string.register_internet_req);
        }
    }
}
