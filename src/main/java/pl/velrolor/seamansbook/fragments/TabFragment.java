/*
 * Hosts a view pager and passes event bus messages on to the host activity while started. A tab
 * spec becomes a navigation request, and a date selection opens the date picker. Nested types give
 * pager adapters a list of page fragments and a way to find pages already added under the pager's
 * tag. The two event types are nested here too. The fragment is registered from onStart to onStop,
 * so events posted while it is stopped do not reach it.
 */
package pl.velrolor.seamansbook.fragments;

import android.app.DatePickerDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.itcraft.seamansbook.R;

public abstract class TabFragment extends ActivityFragment
{
	@BindView(R.id.fragment_view_pager) ViewPager mViewPager;
	protected TabPageListener pageListener;

	@Override
	public void onStart()
	{
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop()
	{
		// This runs before unregistering, while activity is still set, because the field becomes
		// null only on detach.
		activity.setViewPager(null);
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected int getLayoutRes()
	{
		return R.layout.fragment_tab;
	}

	public interface TabPageListener
	{
		void refresh();

		int getTitleRes();

		int getMenuRes();

		boolean onTabMenuItemSelected(MenuItem item);
	}

	protected static abstract class TabPagerBase implements ViewPager.OnPageChangeListener
	{
		/**
		 * Uses the same tag form that FragmentPagerAdapter gives its pages. For example, id 7 and
		 * position 2 give android:switcher:7:2.
		 */
		protected String makeFragmentTag(int id, int position)
		{
			return "android:switcher:" + id + ":" + position;
		}
	}

	public abstract class TabPagerAdapter extends FragmentPagerAdapter
	{
		protected final List<Fragment> fragments = new ArrayList<Fragment>();

		public TabPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Pages come from the list, so it must hold a fragment for every position below
			// getCount. A position outside the list throws.
			return fragments.get(position);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}

		private String makeFragmentTag(int id, int position)
		{
			return "android:switcher:" + id + ":" + position;
		}

		/**
		 * Looks for a page the child fragment manager has already added, using the tag the base
		 * adapter gave it, and returns null if that page was never created. It finds the page only
		 * while item ids equal positions and the pager's id is fragment_view_pager.
		 */
		public Fragment getExistingFragment(int i)
		{
			return getChildFragmentManager().findFragmentByTag(makeFragmentTag(R.id.fragment_view_pager, i));
		}
	}

	/**
	 * Event describing a fragment to open: tag, factory and whether a new one is forced.
	 */
	public static class TabSpec
	{
		private String tag;
		private ActivityFragments.FragmentFactory factory;
		private boolean forceNew;

		public TabSpec(String tag, ActivityFragments.FragmentFactory factory, boolean forceNew)
		{
			this.tag = tag;
			this.factory = factory;
			this.forceNew = forceNew;
		}

		public String getTag()
		{
			return tag;
		}

		public ActivityFragments.FragmentFactory getFactory()
		{
			return factory;
		}

		public boolean isForceNew()
		{
			return forceNew;
		}
	}

	public static class DateSelectedEvent
	{
		public final DatePickerDialog.OnDateSetListener listener;
		public final DateTime date;

		public DateSelectedEvent(DatePickerDialog.OnDateSetListener listener, DateTime date)
		{
			this.listener = listener;
			this.date = date;
		}
	}

	@Subscribe
	public void onEvent(TabSpec event)
	{
		activity.navigateTo(event.getTag(), event.getFactory(), event.isForceNew());
	}

	@Subscribe
	public void onEvent(DateSelectedEvent event)
	{
		activity.showDatePicker(event.listener, event.date);
	}
}
