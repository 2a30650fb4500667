/*
 * Spinner over DBDictionary entries drawn with the multiline row layout. populate creates the
 * adapter, with an optional trailing "other" entry, and getSelectedValue yields the typed text or
 * the chosen entry. All selection and lookup behaviour is inherited from ObjectSpinner.
 */
package pl.velrolor.seamansbook.views.spinners;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.adapters.MatchingArrayAdapter;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.itcraft.seamansbook.R;

public class DictionarySpinner extends ObjectSpinner<DBDictionary> {

    public DictionarySpinner(View view, List<DBDictionary> initValues, int spinnerType, boolean showOther) {
        super(view, initValues, spinnerType, showOther);
    }


    @Override
    public void populate(List<DBDictionary> dictionaries, boolean showOther, Context context) {

        adapter = DictionaryAdapter.create(context, dictionaries, showOther);
        mSpinner.setAdapter(adapter);
    }


    @Override
    protected Object getSelectedValue() {
        // Returns the field text only while it is visible and the final, "other" position is
        // chosen; in every other case the selected DBDictionary is returned.
        if (mOther.getVisibility() == View.VISIBLE && selectedPosition == getItemCount() - 1) {
            return mOther.getText().toString();
        }
        return mSpinner.getSelectedItem();
    }

    private static class DictionaryAdapter extends MatchingArrayAdapter<DBDictionary> {

        public static DictionaryAdapter create(Context context, List<DBDictionary> values, boolean showOther) {
            // An empty list is replaced by a new ArrayList so appending cannot fail on an
            // immutable one; other lists are changed in place.
            if (values.isEmpty()) {
                values = new ArrayList<>();
            }
            if (showOther) {
                // The appended entry carries just the localized "other" label as its key.
                DBDictionary other = new DBDictionary();
                other.setKey(context.getString(R.string.other));
                values.add(other);
            }
            return new DictionaryAdapter(context, R.layout.spinner_multiline_item, values);
        }

        public DictionaryAdapter(Context context, int textViewResourceId, List<DBDictionary> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        protected boolean matches(String item, DBDictionary obj) {
            // Compares the searched string with the entry key, case-sensitively.
            return item.equals(obj.getKey());
        }
    }

}
