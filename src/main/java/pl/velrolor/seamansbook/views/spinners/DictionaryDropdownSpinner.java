/*
 * Spinner over DBDictionary entries shown with the support dropdown row layout. populate builds
 * the adapter, optionally appending an entry labelled with the "other" string, and
 * getSelectedValue returns either the typed free text or the selected entry. Value lookup and
 * selection handling come from ObjectSpinner.
 */
package pl.velrolor.seamansbook.views.spinners;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.adapters.MatchingArrayAdapter;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.itcraft.seamansbook.R;

public class DictionaryDropdownSpinner extends ObjectSpinner<DBDictionary> {

    public DictionaryDropdownSpinner(View view, List<DBDictionary> initValues, int spinnerType, boolean showOther) {
        super(view, initValues, spinnerType, showOther);
    }


    @Override
    public void populate(List<DBDictionary> dictionaries, boolean showOther, Context context) {

        adapter = SimpleDictionaryAdapter.create(context, dictionaries, showOther);
        mSpinner.setAdapter(adapter);
    }


    @Override
    protected Object getSelectedValue() {
        // Free text wins only when the field is shown and the last entry, the "other" slot, is
        // selected; otherwise the selected DBDictionary object is returned.
        if (mOther.getVisibility() == View.VISIBLE && selectedPosition == getItemCount() - 1) {
            return mOther.getText().toString();
        }
        return mSpinner.getSelectedItem();
    }

    private static class SimpleDictionaryAdapter extends MatchingArrayAdapter<DBDictionary> {

        public static SimpleDictionaryAdapter create(Context context, List<DBDictionary> values, boolean showOther) {
            // An empty input is swapped for a fresh ArrayList so the add below works even on an
            // immutable empty list; a non-empty list is appended to in place and must accept add.
            if (values.isEmpty()) {
                values = new ArrayList<>();
            }
            if (showOther) {
                // The "other" entry has only its key set, to the localized label, and is always
                // the last item.
                DBDictionary other = new DBDictionary();
                other.setKey(context.getString(R.string.other));
                values.add(other);
            }
            return new SimpleDictionaryAdapter(context, R.layout.support_simple_spinner_dropdown_item, values);
        }

        public SimpleDictionaryAdapter(Context context, int textViewResourceId, List<DBDictionary> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        protected boolean matches(String item, DBDictionary obj) {
            return item.equals(obj.getKey());
        }
    }

}
