/*
 * Hosts a two-page ViewPager, with a jobs basket page and a messages page, and routes the host
 * activity's title and options menu to whichever page is current. setupViews builds the adapter
 * and keeps both pages alive. It seeds pageListener with the current page, then hands updates to a
 * PageChangeListener that refreshes it on every scroll and selection. onStart and onStop set and
 * undo the activity's action bar, logo mode and login component. Other code reaches the pager
 * through FragmentProvider, which exposes the current page index and the fragment at a position.
 */
package pl.velrolor.seamansbook.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import pl.velrolor.seamansbook.callbacks.FragmentProvider;
import pl.velrolor.seamansbook.fragments.job.JobsBasketFragment;
import pl.velrolor.seamansbook.fragments.messages.MessagesFragment;
import pl.itcraft.seamansbook.R;

public class JobsTabFragment
        extends
        TabFragment
        implements
        FragmentProvider {

    public static final String TAG = "d";

    /**
     * Starting page read from the "TAB_ID" argument. It stays 0 when there are no arguments.
     */
    private int tabId;

    private JobsTabsAdapter adapter;


    /**
     * Opens on the first page, index 0.
     */
    public static JobsTabFragment newInstance() {
        return newInstance(0);
    }


    /**
     * Stores the starting page under "TAB_ID". setupViews reads it only after the adapter is
     * attached, so it should be 0 or 1 for the two pages added there.
     */
    public static JobsTabFragment newInstance(int tab) {
        JobsTabFragment instance = new JobsTabFragment();
        Bundle args = new Bundle();
        args.putInt("TAB_ID", tab);
        instance.setArguments(args);
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        adapter = new JobsTabsAdapter(getChildFragmentManager());
        adapter.setLayoutId(R.layout.updatable_view);
        adapter.addFragment(JobsBasketFragment.newInstance());
        adapter.addFragment(MessagesFragment.newInstance());

        mViewPager.setAdapter(adapter);

        // A limit equal to the page count (2) keeps every page's fragment attached, so fragmentAt
        // normally finds it by tag.
        mViewPager.setOffscreenPageLimit(adapter.getCount());

        // pageListener must be set before the menu is built, because onCreateOptionsMenu and
        // onOptionsItemSelected dereference it. Both pages are cast to TabPageListener.
        pageListener = (TabPageListener) adapter.getItem(mViewPager.getCurrentItem());

        PageChangeListener pageChangeListener = new PageChangeListener();
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // The page listener is registered above, before setCurrentItem, so jumping to the
        // requested tab fires onPageSelected and updates the title and menu.
        if (getArguments() != null) {
            tabId = getArguments().getInt("TAB_ID", 0);
            mViewPager.setCurrentItem(tabId);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        activity.setActionBarEnabled(true);
        activity.setToolbarLogoMode(true);
        activity.hideTitle();

        activity.setBackNavigationEnabled(false);
        activity.setFabShown(false);
        activity.setViewPager(mViewPager);
        activity.setLoginComponentVisible(true);

    }


    @Override
    public void onStop() {
        // Undoes the action bar, logo and login component settings made in onStart before the
        // superclass stops.
        activity.setActionBarEnabled(false);
        activity.setToolbarLogoMode(false);
        activity.setLoginComponentVisible(false);
        super.onStop();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu follows pageListener, so it changes only when refreshOptionsMenu invalidates it
        // after a page selection.
        if (pageListener.getMenuRes() != 0) {
            inflater.inflate(pageListener.getMenuRes(), menu);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu click goes to the current page, which reports whether it handled the item.
        return pageListener.onTabMenuItemSelected(item);
    }


    private void refreshOptionsMenu() {
        // Invalidating makes the framework call onCreateOptionsMenu again, which then inflates the
        // newly selected page's menu.
        getActivity().invalidateOptionsMenu();
    }


    @Override
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }


    @Override
    public Fragment getFragment(int position) {
        return adapter.getExistingFragment(position);
    }


    /**
     * Pages go into the base class's fragments list in call order, so a page's position equals its
     * insertion index.
     */
    public class JobsTabsAdapter
            extends
            TabFragment.TabPagerAdapter {

        private int layoutId;


        public JobsTabsAdapter(FragmentManager fm) {
            super(fm);
        }


        public int getLayoutId() {
            return layoutId;
        }


        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }


        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

    }


    private class PageChangeListener
            extends
            TabFragment.TabPagerBase {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The adapter's page stands in while the target page is not yet attached.
            pageListener = (TabPageListener) fragmentAt(position);
        }


        @Override
        public void onPageSelected(int position) {
            pageListener = (TabPageListener) fragmentAt(position);
            // fragmentAt falls back to the adapter's page, so the title and menu follow the
            // selected page even before it is attached.
            if (pageListener != null) {
                if (pageListener.getTitleRes() != 0) {
                    activity.setTitle(pageListener.getTitleRes());
                }
                refreshOptionsMenu();
            }
        }


        public Fragment fragmentAt(int position) {
            // Looks up the attached child by the tag that makeFragmentTag builds from the pager id
            // and position. If no child is found, the adapter's fragment for that position is used
            // instead.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(makeFragmentTag(R.id.fragment_view_pager, position));
            return fragment != null ? fragment : adapter.getItem(position);
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }
}
