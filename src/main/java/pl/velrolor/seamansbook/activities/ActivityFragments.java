package pl.velrolor.seamansbook.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Keeps one container showing a single fragment. "Current" always means whatever the manager finds
 * by containerId.
 */
public class ActivityFragments {

	private final FragmentManager manager;
	private final String rootTag;
	private int containerId;

	@SuppressWarnings("unused")
	private ActivityFragments() {
		manager = null;
		rootTag = null;
	}

	public ActivityFragments(FragmentManager supportFragmentManager, int container, String rootTag) {
		this.manager = supportFragmentManager;
		this.containerId = container;
		this.rootTag = rootTag;
	}

	/**
	 * Only fills an empty container, so a fragment already in it is never replaced here.
	 */
	public void addIfAbsent(String tabTag, FragmentFactory factory) {
		if (getCurrentFragment() == null) {
			replaceFragment(tabTag, factory, false);
		}
	}

	/**
	 * Returns true if no root tag was given, the container holds no fragment yet, or the current
	 * fragment carries the root tag.
	 */
	public boolean isAtRootFragment() {
		return rootTag == null || getCurrentFragment() == null || rootTag.equals(getCurrentFragment().getTag());
	}

	public MainActivity.ActivityCallback getBackCallback() {
		Fragment fragment = getCurrentFragment();
		if (fragment instanceof MainActivity.ActivityCallback) {
			return (MainActivity.ActivityCallback) fragment;
		}
		return null;
	}

	/**
	 * Each replacement is added to the back stack under its tag, so Back returns to the fragment
	 * it replaced.
	 */
	public void replaceFragment(String tag, FragmentFactory factory, boolean force) {
		Fragment current = getCurrentFragment();
		if (current != null && !force && tag.equals(current.getTag())) { // cannot replace the same one
			return;
		}
		
		Fragment fragment = findFragment(tag);
		// an existing fragment is reused unless forced, otherwise the factory creates a new one
		fragment = force || fragment == null ? factory.createFragment() : fragment;
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(containerId, fragment, tag);
		transaction.addToBackStack(tag);
		transaction.commit();
	}

	public Fragment getCurrentFragment() {
		return manager.findFragmentById(containerId);
	}

	private Fragment findFragment(String tag) {
		return manager.findFragmentByTag(tag);
	}

	public static interface FragmentFactory {
		Fragment createFragment();
	}
}
