/*
 * Lists the user's sea services as a tab page and lets the user add one or trigger a sync.
 * setupViews fills the list once from DaoRW.getSeaServices. The add button opens
 * SeaServiceDetailsFragment with id 0, which that form treats as a new record. The refresh menu
 * item schedules a user sync only when the network is available.
 */
package pl.velrolor.seamansbook.fragments.seaservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.activities.ViewManagerActivity;
import pl.velrolor.seamansbook.adapters.SeaServicesRecyclerAdapter;
import pl.velrolor.seamansbook.adapters.spacing.SpacingItemDecoration;
import pl.velrolor.seamansbook.api.base.HttpUtils;
import pl.velrolor.seamansbook.callbacks.ViewManagerCallback;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.RecyclerFragment;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.itcraft.seamansbook.R;

public class SeaServicesFragment extends RecyclerFragment implements ViewManagerCallback, TabFragment.TabPageListener {

    public static final String TAG = "b";

    public static SeaServicesFragment newInstance() {
        return new SeaServicesFragment();
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        // The records are read once, when the views are set up.
        this.adapter = new SeaServicesRecyclerAdapter(DaoRW.getSeaServices());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(10));
    }

    @Override
    public void onFabClicked(ViewManagerActivity viewManager) {
        // Without a view manager the tap does nothing.
        if (viewManager != null) {
            viewManager.navigateTo(SeaServiceDetailsFragment.TAG, new ActivityFragments.FragmentFactory() {
                @Override
                public Fragment createFragment() {
                    return SeaServiceDetailsFragment.newInstance(0L);
                }
            }, false);
        }
    }

    @Override
    public boolean onTabMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // When offline, only a message is shown and no sync is queued.
            boolean networkAvailable = HttpUtils.isNetworkAvailable(getContext());
            if (!networkAvailable) {
                showMessage(R.string.sync_offline_msg);
            } else {
                SyncScheduler.syncPendingByUser(getActivity(), true);
            }
            // The refresh item counts as handled whether or not a sync was scheduled; any other
            // item returns false.
            return true;
        }
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_fragment_sea_service;
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getMenuRes() {
        // Supplies the menu holding menu_refresh, which onTabMenuItemSelected handles.
        return R.menu.menu_refresh;
    }
}
