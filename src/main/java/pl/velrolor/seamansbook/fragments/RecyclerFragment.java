/*
 * Base for list screens bound to a recycler layout, with a helper that asks for the main tab
 * screen to open.
 */
package pl.velrolor.seamansbook.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.itcraft.seamansbook.R;

public abstract class RecyclerFragment extends BindingFragment
{
	@BindView(R.id.main_recycler_view) protected RecyclerView mRecyclerView;

	protected RecyclerView.Adapter adapter;

	@Override
	protected int getLayoutRes()
	{
		return R.layout.recycler_layout;
	}

	/**
	 * If hasAllDicts is false, posts a message event. Otherwise posts a tab spec whose factory
	 * builds the main tab fragment for the given option. A subscribed tab fragment turns that spec
	 * into a navigation request.
	 */
	protected void openTabs(int option, boolean forceNew)
	{
		Object event;
		if (DaoRW.getInstance().hasAllDicts())
		{
			event = new TabFragment.TabSpec(MainTabFragment.TAG, new ActivityFragments.FragmentFactory()
			{
				@Override
				public Fragment createFragment()
				{
					return MainTabFragment.newInstance(option, -1L);
				}
			}, forceNew);
		}
		else
		{
			event = new MainActivity.ActionMessageEvent(R.string.offline_missing_dicts);
		}
		EventBus.getDefault().post(event);
	}
}
