/*
 * Pager adapter backed by a list of ready-made fragment instances: addFragments appends them in
 * order, and the pager reads getCount and getItem by position.
 */
package pl.velrolor.seamansbook.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentPagerListAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

	protected List<T> items;

	public FragmentPagerListAdapter(FragmentManager fm) {
		super(fm);
		items = new ArrayList<>();
	}

	public void addFragments(T... fragments) {
		Collections.addAll(items, fragments);
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance rather than a new one; a position outside 0 to size-1
		// throws.
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
