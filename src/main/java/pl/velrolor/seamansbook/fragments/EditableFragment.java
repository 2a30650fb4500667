package pl.velrolor.seamansbook.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.adapters.rowadapter.RowAdapter;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Preview;
import pl.velrolor.seamansbook.callbacks.HidesKeyboardOnBack;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.DoubleDateDataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.values.FormEditedEvent;
import pl.velrolor.seamansbook.values.PreviewRemoveEvent;
import pl.velrolor.seamansbook.values.PreviewEditEvent;
import pl.itcraft.seamansbook.R;

/**
 * Base for edit screens: keeps the activity in edit mode while started and reacts to row events
 * posted on the event bus.
 */
public abstract class EditableFragment extends ActivityFragment implements MainActivity.ActivityCallback, HidesKeyboardOnBack
{
	@BindView(R.id.main_recycler_view) protected RecyclerView mRecyclerView;
	protected RowAdapter adapter;

	private boolean changed = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	protected void setupViews(View view, Bundle savedInstanceState)
	{
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = createAdapter();
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registered only between start and stop, so events posted while stopped are not delivered
		// to this fragment.
		EventBus.getDefault().register(this);
		activity.setBackNavigationEnabled(true);
		activity.setEditMode(true);
	}

	@Override
	public void onStop()
	{
		EventBus.getDefault().unregister(this);
		activity.setEditMode(false);
		activity.setBackNavigationEnabled(false);
		super.onStop();
	}

	@Override
	protected int getLayoutRes()
	{
		return R.layout.recycler_layout;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		if (getMenuResId() != 0 && isEditable())
		{
			inflater.inflate(getMenuResId(), menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.option_delete)
		{
			return onDeleteItem(item.getItemId());
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	protected abstract boolean onDeleteItem(int itemId);

	protected abstract int getMenuResId();

	protected abstract RowAdapter createAdapter();

	protected abstract List<Object> getItems();

	protected abstract boolean isEditable();

	@Override
	public void onBackPressed(Activity hostActivity)
	{
		// Leaves at once while nothing has been changed by this screen; otherwise the activity asks first.
		activity.leaveScreen(!changed);
	}

	@Subscribe
	public void onEvent(PreviewRemoveEvent event)
	{
		// Removes the row at the event's adapter position and marks the screen as changed.
		adapter.removeItem(event.adapterPosition);
		changed = true;
	}

	@Subscribe
	public void onEvent(PreviewEditEvent event)
	{
		List<Object> items = adapter.getItems();

		// Find the nearest editable field above the edited entry, down to index 0
		int head = -1;
		for (int i = event.adapterPosition; i >= 0; i--)
		{
			if (items.get(i) instanceof StaticDataHolder.EditableField)
			{
				head = i;
				break;
			}
		}

		// Edit item
		if (head != -1)
		{
			Object editedObject;
			// A row that is not a preview entry is itself the edited object; a preview entry wraps one.
			if (!(adapter.getItems().get(event.adapterPosition) instanceof Preview.PreviewEntry))
			{
				editedObject = adapter.getItems().get(event.adapterPosition);
			}
			else
			{
				Preview.PreviewEntry previewItem = (Preview.PreviewEntry) adapter.getItems().get(event.adapterPosition);
				editedObject = previewItem.getDataObject();
			}
			DataObject newObject = ((StaticDataHolder.EditableField) items.get(head)).onEdit(editedObject);

			// notify delete+replace
			items.remove(event.adapterPosition);
			adapter.notifyItemRemoved(event.adapterPosition);
			adapter.notifyItemChanged(head);

			if (newObject != null)
			{
				boolean added = false;
				// Inserts before the first preview of the section whose first date is earlier,
				// keeping entries in descending order of first date; every preview entry must hold a
				// DoubleDateDataObject.
				int i = head + 1;
				for (; i < items.size() && items.get(i) instanceof Preview.PreviewEntry; i++)
				{
					Object item = items.get(i);
					if (item instanceof Preview.PreviewEntry)
					{
						DoubleDateDataObject old = (DoubleDateDataObject) ((Preview.PreviewEntry) item).getDataObject();

						Preview.PreviewEntry newEntry = new Preview.PreviewEntry(newObject, event.entryType);
						if (((DoubleDateDataObject) (newEntry).getDataObject()).getFirstDate().getTime() > old.getFirstDate().getTime())
						{
							newEntry.setSelection(1);
							items.add(i, newEntry);
							adapter.notifyItemInserted(i);
							added = true;
							break;
						}
					}

				}
				// No earlier entry found, so the new entry goes after the section's last preview.
				if (!added)
				{
					Preview.PreviewEntry newEntry = new Preview.PreviewEntry(newObject, event.entryType);
					newEntry.setSelection(1);
					items.add(i, newEntry);
					adapter.notifyItemInserted(i);
				}
			}
			else
			{
				mRecyclerView.smoothScrollToPosition(head);
			}
		}
	}


	@Subscribe
	public void onEvent(FormEditedEvent event)
	{
		if (isEditable())
		{
			// Ignored on read-only screens, so they never count as changed.
			changed = event.changed;
		}
	}

	@Subscribe
	public void onEvent(TabFragment.DateSelectedEvent event)
	{
		activity.showDatePicker(event.listener, event.date);
	}
}
