package pl.velrolor.seamansbook.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Array adapter which is able to perform matcher and return matched index in this case
 */
public abstract class MatchingArrayAdapter<T> extends ArrayAdapter<T> {

	public MatchingArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}

	/**
	 * Returns the first matching index. Returns -1 when nothing matches or the adapter is empty.
	 */
	public int indexOf(String string) {
		for (int i = 0; i < getCount(); i++) {
			T value = getItem(i);
			if (matches(string, value)) {
				return i;
			}
		}
		return -1;
	}
	
	protected abstract boolean matches(String string, T value);
}
