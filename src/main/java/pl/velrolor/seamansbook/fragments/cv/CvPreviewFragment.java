/*
 * Shows a read-only CV preview, built by CvPreviewBuilder, in an EducationAdapter and acts as a
 * tab page with a refresh menu. The refresh item starts a user sync when the network is available
 * and otherwise shows an offline message. The floating button posts a TabSpec on the default
 * EventBus whose factory creates CvFormFragment.
 */
package pl.velrolor.seamansbook.fragments.cv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.activities.ViewManagerActivity;
import pl.velrolor.seamansbook.adapters.preview.EducationAdapter;
import pl.velrolor.seamansbook.api.base.HttpUtils;
import pl.velrolor.seamansbook.callbacks.ViewManagerCallback;
import pl.velrolor.seamansbook.fragments.RecyclerFragment;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.CvPreviewBuilder;
import pl.itcraft.seamansbook.R;

public class CvPreviewFragment extends RecyclerFragment implements ViewManagerCallback,
		TabFragment.TabPageListener {
	public static final String TAG = "b";

	public static CvPreviewFragment newInstance() {
		return new CvPreviewFragment();
	}

	@Override
	protected void setupViews(View view, Bundle savedInstanceState) {
		// The preview items are built once, here; refresh() is empty, so the list is not rebuilt
		// later.
		adapter = new EducationAdapter(CvPreviewBuilder.buildPreviewItems(getActivity()));
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	@Override
	public void refresh() {

	}

	@Override
	public boolean onTabMenuItemSelected(MenuItem menuItem) {
		// Returns true for the refresh item whether or not a sync started; any other item returns
		// false.
		if (menuItem.getItemId() == R.id.menu_refresh) {
			if (!HttpUtils.isNetworkAvailable(getContext())) {
				showMessage(R.string.sync_offline_msg);
			} else {
				SyncScheduler.syncPendingByUser(getActivity(), true);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onFabClicked(ViewManagerActivity activity) {
		postTabFragment();
	}

	@Override
	public int getTitleRes() {
		return R.string.title_fragment_cv;
	}

	@Override
	public int getMenuRes() {
		return R.menu.menu_refresh;
	}

	private void postTabFragment() {
		// The form fragment is created through the factory and is not built when the spec is
		// posted.
		EventBus.getDefault().post(new TabFragment.TabSpec(CvFormFragment.TAG, new ActivityFragments.FragmentFactory() {
			@Override
			public Fragment createFragment() {
				return CvFormFragment.newInstance();
			}
		}, false));
	}
}
