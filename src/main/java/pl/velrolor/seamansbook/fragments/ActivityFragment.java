/*
 * Gives fragments a typed reference to their host activity, cast on attach and cleared on detach,
 * so subclasses may use it only between those two callbacks.
 */
package pl.velrolor.seamansbook.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import pl.velrolor.seamansbook.activities.DialogBaseActivity;

public abstract class ActivityFragment extends BindingFragment
{
	protected DialogBaseActivity activity;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		try
		{
			// A host of another type is logged and leaves the field unset.
			activity = (DialogBaseActivity) context;
		}
		catch (Exception e)
		{
			Log.e(ActivityFragment.class.getSimpleName(), "Context is not a FAM instance", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach()
	{
		activity = null;
		super.onDetach();
	}
}
