/*
 * Shows four pages (CV preview, course list, sea services and calendar) in a ViewPager with tab
 * icons. It keeps the host activity's title, FAB action and options menu tied to the current page.
 * onCreateView builds the adapter and sets the first title. onStart registers a PageChangeListener
 * and consumes the "tabId" argument once, and onStop removes that listener. The shared
 * pageListener field is replaced on each scroll and selection event, and menu creation, menu
 * clicks and the FAB click all read it. @Subscribe handlers open the total dialog and recompute
 * the refresh item's visibility after a sync.
 */
package pl.velrolor.seamansbook.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pl.velrolor.seamansbook.callbacks.ViewManagerCallback;
import pl.velrolor.seamansbook.fragments.calendar.CalendarTabFragment;
import pl.velrolor.seamansbook.fragments.courses.CourseListFragment;
import pl.velrolor.seamansbook.fragments.cv.CvPreviewFragment;
import pl.velrolor.seamansbook.fragments.seaservice.SeaServicesFragment;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.SyncPreferences;
import pl.velrolor.seamansbook.values.PlusDaysClickedEvent;
import pl.velrolor.seamansbook.events.SyncFinishedEvent;
import pl.itcraft.seamansbook.R;

public class MainTabFragment
        extends
        TabFragment {

    public static final String TAG = "c";

    private TabsAdapter adapter;

    /**
     * Refresh item found in the last built menu. It is null when the current page's menu has no
     * such item.
     */
    private MenuItem refreshItem;

    /**
     * Kept in a field so that onStop removes the same instance that onStart added.
     */
    private PageChangeListener pageChangeListener;


    /**
     * tabId selects the starting page and is read once, in onStart.
     */
    public static MainTabFragment newInstance(int tabId, long itemId) {
        MainTabFragment instance = new MainTabFragment();
        Bundle args = new Bundle();
        args.putInt("tabId", tabId);
        args.putLong("ITEM_ID", itemId);
        instance.setArguments(args);
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        activity.setBackNavigationEnabled(true);

        // The child fragment manager makes the pages children of this fragment. fragmentAt-style
        // lookups by tag search that manager.
        adapter = new TabsAdapter(getChildFragmentManager());

        // Pages and icons are added in pairs, so icon index and page index stay aligned: 0 CV, 1
        // courses, 2 sea services, 3 calendar.
        adapter.addFragment(CvPreviewFragment.newInstance(), R.drawable.ic_tab_cv_white_normal);

        adapter.addFragment(CourseListFragment.newInstance(), R.drawable.ic_tab_certivicates_white_normal);

        adapter.addFragment(SeaServicesFragment.newInstance(), R.drawable.ic_tab_sea_services_white_normal);

        adapter.addFragment(CalendarTabFragment.newInstance(), R.drawable.ic_tab_calendar_white_normal);

        mViewPager.setAdapter(adapter);

        // A limit of 4 equals the page count, so every page stays attached while this fragment
        // lives.
        mViewPager.setOffscreenPageLimit(adapter.getCount());

        // Seeds pageListener with the page at the pager's current index, so the title and menu
        // work before any page event. Every page is cast to TabPageListener.
        pageListener = (TabPageListener) adapter.getItem(mViewPager.getCurrentItem());

        activity.setTitle(pageListener.getTitleRes());

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        activity.setViewPager(mViewPager);

        pageChangeListener = new PageChangeListener();
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // The arguments are cleared after reading. A later onStart, such as after returning from
        // another screen, then finds an empty bundle and does not jump back to the requested tab.
        if (getArguments() != null && !getArguments()
                .isEmpty()) {
            final Bundle arguments = getArguments();
            int tabId = arguments.getInt("tabId");
            arguments.clear();
            // Runs after the listener is added, so selecting the requested page fires
            // onPageSelected and updates the FAB and title.
            mViewPager.setCurrentItem(tabId);
        }

        activity.setFabShown(true);
    }


    @Override
    public void onStop() {
        // Pairs with addOnPageChangeListener in onStart, so repeated start/stop cycles do not
        // stack listeners.
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        activity.setFabShown(false);
        super.onStop();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (pageListener != null) {
            // A menu resource of 0 means the page has no menu.
            if (pageListener.getMenuRes() != 0) {
                inflater.inflate(pageListener.getMenuRes(), menu);
            }
        }

        // Looked up after inflation. findItem returns null when the menu lacks the item, and
        // updateRefreshVisibility checks for that.
        refreshItem = menu.findItem(R.id.menu_refresh);
        updateRefreshVisibility();
    }


    private void updateRefreshVisibility() {
        // The item is shown only when the user is logged in and sync is not switched off. For
        // example, a logged-in user with sync off gets a hidden item.
        if (AppPreferences.isUserLoggedIn(getContext()) && !SyncPreferences.isSyncOff(getContext())
                && refreshItem != null) {
            refreshItem.setVisible(true);
        }
        else if (refreshItem != null) {
            refreshItem.setVisible(false);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return pageListener.onTabMenuItemSelected(item);
    }


    @Subscribe
    public void onEvent(PlusDaysClickedEvent event) {
        // Passes the event's plusDays value to the host activity's total dialog.
        activity.showTotalDialog(event.plusDays);
    }

    @Subscribe
    public void onEvent(SyncFinishedEvent event) {
        // Recomputes visibility on the stored item after a sync, without rebuilding the menu.
        updateRefreshVisibility();
    }

    public class TabsAdapter
            extends
            TabFragment.TabPagerAdapter {

        /**
         * Parallel to fragments: entry i is the icon for page i.
         */
        private final List<Integer> tabIcons = new ArrayList<>();


        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }


        public void addFragment(Fragment fragment, int resId) {
            fragments.add(fragment);
            tabIcons.add(resId);
        }


        public List<Integer> getTabIcons() {
            return tabIcons;
        }

    }


    private class PageChangeListener
            extends
            TabFragment.TabPagerBase {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Prefers the attached child fragment found by tag and falls back to the adapter's
            // instance when none is attached.
            pageListener = (TabPageListener) getChildFragmentManager()
                    .findFragmentByTag(makeFragmentTag(R.id.fragment_view_pager, position));
            if (pageListener == null) {
                pageListener = (TabPageListener) adapter.getItem(position);
            }

            // Both offsets are zero only when the pager rests exactly on a page. The FAB listener
            // and title are therefore updated once scrolling settles, not on every frame.
            if (positionOffset == 0 && positionOffsetPixels == 0) {
                // The click reads pageListener at click time, not when the listener is created, so
                // it always targets the page current at that moment.
                activity.setFabClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewManagerCallback) pageListener).onFabClicked(activity);
                    }
                });

                // refresh title
                if (pageListener.getTitleRes() != 0) {
                    activity.setTitle(pageListener.getTitleRes());
                }

            }
        }


        @Override
        public void onPageSelected(int position) {
            pageListener = (TabPageListener) getChildFragmentManager()
                    .findFragmentByTag(makeFragmentTag(R.id.fragment_view_pager, position));
            if (pageListener == null) {
                pageListener = (TabPageListener) adapter.getItem(position);
            }

            // Only pages implementing ViewManagerCallback replace the FAB listener. For other
            // pages the previous listener stays in place.
            if (pageListener instanceof ViewManagerCallback) {
                activity.setFabClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewManagerCallback) pageListener).onFabClicked(activity);
                    }
                });
            }
            if (pageListener instanceof TabPageListener && pageListener.getTitleRes() != 0) {
                activity.setTitle(pageListener.getTitleRes());

            }
        }


        @Override
        public void onPageScrollStateChanged(int state) {

            // Every scroll state change calls the current page's refresh. For the calendar page,
            // that hides the keyboard.
            if (pageListener != null) {
                pageListener.refresh();
            }
        }

    }
}
