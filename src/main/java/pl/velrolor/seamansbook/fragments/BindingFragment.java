/*
 * Inflates the layout a subclass names, binds its annotated views with ButterKnife and then passes
 * the view to a setup hook. Bindings are released when the view is destroyed, and the keyboard is
 * hidden whenever the fragment stops.
 */
package pl.velrolor.seamansbook.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

public abstract class BindingFragment extends Fragment
{
	private Unbinder unbinder;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(getLayoutRes(), container, false);
		unbinder = ButterKnife.bind(this, view);
		// Runs after binding, so overrides can use the bound fields.
		setupViews(view, savedInstanceState);
		return view;
	}

	protected void setupViews(View view, Bundle savedInstanceState)
	{
	}

	protected abstract int getLayoutRes();

	@Override
	public void onDestroyView()
	{
		// Stays null if onCreateView never ran.
		if (unbinder != null)
		{
			unbinder.unbind();
		}
		super.onDestroyView();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		ViewUtils.hideKeyboard(getActivity());
	}

	protected void showMessage(int resId)
	{
		new AlertDialog.Builder(getContext()).setMessage(resId).setPositiveButton(R.string.ok, null).show();
	}
}
