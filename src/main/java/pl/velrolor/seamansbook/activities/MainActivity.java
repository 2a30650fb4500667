package pl.velrolor.seamansbook.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.JobsTabFragment;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.fragments.job.JobOfferDetailsFragment;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.views.InputAwareLayout;
import pl.velrolor.seamansbook.views.UpdatableTextView;
import pl.itcraft.seamansbook.R;

/**
 * The main screen: toolbar with title and login state, a tab strip for the pager of the current
 * screen, the fragment container, the floating button and the ads banner.
 */
public class MainActivity extends LongSettingsActivity {

    /**
     * Rows follow the jobs tab indexes (0 offers, 1 messages). Each row holds the text resource
     * and a second resource for UpdatableTextView, which is 0 for the offers tab because it has
     * none.
     */
    private static final int[][] JOBS_TAB_TEXTS = {{R.string.tab_offers, 0},
            {R.string.tab_messages, R.string.tab_messages_unread}};

    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ButterKnife looks views up in the inflated layout, so binding must follow
        // setContentView.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The default title stays hidden; onTitleChanged writes the title into mTitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTabLayout = findViewById(R.id.tab_layout);
        findViewById(R.id.login_component).setOnClickListener(v -> onLoginComponentClick());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A notification tap: TYPE 0 carries a job offer, TYPE 1 is a reminder, shown among the
        // messages. The action is cleared so a later start does not open the screen again.
        Intent intent = getIntent();
        if ("OPEN".equals(intent.getAction())) {
            intent.setAction(null);
            final long offerId = intent.getLongExtra("JOB_OFFER", 0);
            // A missing TYPE (-1) or any value other than 0 opens page 1 of the jobs tabs. The
            // offer id is only used for TYPE 0.
            if (intent.getIntExtra("TYPE", -1) == 0) {
                navigateTo(JobOfferDetailsFragment.TAG, () -> JobOfferDetailsFragment.newInstance(offerId), true);
            } else {
                navigateTo(JobsTabFragment.TAG, () -> JobsTabFragment.newInstance(1), true);
            }
        }
    }

    private void onLoginComponentClick() {
        if (AppPreferences.isUserLoggedIn(this)) {
            AppPreferences.setUserToken(this, null);
            AppPreferences.setUserLoggedIn(this, false);
            // The login component reads the state when it is built, so the screen is rebuilt.
            recreate();
        } else {
            LoginActivity.start(this, false);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title view may not be bound yet; in that case only the base class gets the title.
        if (mTitle != null) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True leaves the current screen; false asks first whether to leave without saving.
     */
    @Override
    public void leaveScreen(boolean saved) {
        if (saved) {
            goBackHidingKeyboard();
        } else {
            showAlertDialog(R.string.alert_dialog_leave_title, R.string.alert_dialog_leave_text,
                    R.string.alert_dialog_leave_positive, R.string.alert_dialog_leave_negative,
                    (dialog, which) -> goBackHidingKeyboard(), null);
        }
    }

    /**
     * While editing, the ads banner gives way to the on-screen keyboard.
     */
    @Override
    public void setEditMode(boolean editMode) {
        ((InputAwareLayout) mMainContainer).setKeyboardAware(editMode);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // A null pager detaches the strip, and the strip is then hidden.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setVisibility(viewPager == null ? View.GONE : View.VISIBLE);
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Tabs are decorated after setupWithViewPager has made one tab per adapter page. getTabAt
        // assumes there are at least as many pages as icons or text rows.
        if (adapter instanceof MainTabFragment.TabsAdapter) {
            List<Integer> icons = ((MainTabFragment.TabsAdapter) adapter).getTabIcons();
            for (int i = 0; i < icons.size(); i++) {
                mTabLayout.getTabAt(i).setIcon(icons.get(i));
            }
        } else if (adapter instanceof JobsTabFragment.JobsTabsAdapter) {
            int layoutId = ((JobsTabFragment.JobsTabsAdapter) adapter).getLayoutId();
            // Read once here, so both tab views start from the same unread count.
            long unread = DaoRW.getInstance().countUnreadMessages();
            for (int i = 0; i < JOBS_TAB_TEXTS.length; i++) {
                // Inflated without attaching, because the tab takes it as its custom view.
                UpdatableTextView tabView = (UpdatableTextView) getLayoutInflater().inflate(layoutId, mTabLayout, false);
                tabView.setTextResources(JOBS_TAB_TEXTS[i][0], JOBS_TAB_TEXTS[i][1]);
                tabView.setUpdatable(true);
                tabView.onResult(unread);
                mTabLayout.getTabAt(i).setCustomView(tabView);
            }
        }
    }

    @Override
    public void setToolbarEnabled(boolean enabled) {
        mToolbar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionMessageEvent event) {
        showSnackbarWithAction(event.message, event.action, event.listener);
    }

    /**
     * A sticky event stays on the bus until it is removed. Removing it on delivery shows the
     * snackbar once, not again at every later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        showSnackbar(event.message);
    }

    /**
     * The fragment on top takes the Back press when it implements this.
     */
    public interface ActivityCallback {
        /**
         * Called with this activity, so the fragment can finish it or navigate.
         */
        void onBackPressed(Activity activity);
    }

    /**
     * A snackbar message, with an optional action (title 0 or no listener means none).
     */
    public static class ActionMessageEvent {
        private final int message;
        private final int action;
        private final View.OnClickListener listener;

        public ActionMessageEvent(int message) {
            // Title 0 and a null listener mean a snackbar without an action.
            this(message, 0, null);
        }

        public ActionMessageEvent(int message, int action, View.OnClickListener listener) {
            this.message = message;
            this.action = action;
            this.listener = listener;
        }
    }

    /**
     * A snackbar message posted sticky, so it is shown when the screen starts next.
     */
    public static class MessageEvent {
        private final int message;

        public MessageEvent(int message) {
            this.message = message;
        }
    }
}
