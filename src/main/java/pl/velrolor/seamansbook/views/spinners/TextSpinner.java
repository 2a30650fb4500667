/*
 * Spinner over plain strings with an optional trailing "other" entry backed by the free-text
 * field. populate builds the adapter, appending the "other" label to the given list, and records
 * where that label and a special country item sit. setValue maps a string to its position or, for
 * unknown text, selects the "other" entry and fills the field, setting otherSelected. Each
 * selection posts a FormEditedEvent, then updates the field visibility, the data holder and the
 * listener, in that order.
 */
package pl.velrolor.seamansbook.views.spinners;

import android.content.Context;
import android.view.View;

import butterknife.OnItemSelected;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.adapters.MatchingArrayAdapter;
import pl.velrolor.seamansbook.values.FormEditedEvent;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.itcraft.seamansbook.R;

public class TextSpinner extends AbstractSpinner<String> {
    public static final String TAG = TextSpinner.class.getSimpleName();

    /**
     * Adapter positions of the "other" label and of the special country item, or -1 when absent or
     * not looked up.
     */
    private int otherPosition = -1;
    private int gmdssPosition = -1;

    private boolean showOther;
    /**
     * Set by setValue when an unknown value was placed in the free-text field; while set,
     * selection callbacks leave the field's visibility alone.
     */
    private boolean otherSelected;

    public TextSpinner(View view, List<String> initValues, int spinnerType, boolean showOther) {
        super(view);
        this.spinnerType = spinnerType;
        // A null list leaves the spinner without an adapter and showOther unset until populate is
        // called, and setValue needs an adapter.
        if (initValues != null) {
            populate(initValues, showOther, view.getContext());
        }
    }

    @Override
    public void setValue(Object obj) {
        MatchingArrayAdapter adapter = (MatchingArrayAdapter) mSpinner.getAdapter();
        String newValue = (String) obj;
        // No value stands for the hint entry at 0, so the first selection does not count as a change.
        itemPosition = newValue == null ? 0 : adapter.indexOf(newValue);
        String other = mTitle.getContext()
                .getString(R.string.other);
        // Example: with showOther and items [A, B, other], setValue("C") gives -1, selects index
        // 2, shows the field and writes "C"; setValue of the "other" label selects it without
        // touching the field text.
        if (obj != null && showOther && (itemPosition == -1 || other.equals(obj))) {
            otherSelected = true;
            int otherLocation = mSpinner.getAdapter()
                    .getCount();
            mSpinner.setSelection(otherLocation - 1);
            mOther.setVisibility(View.VISIBLE);
            if(!other.equals(obj)) {
                mOther.setText(newValue);
            }
        } else {
            if (mSpinner.getSelectedItemPosition() != itemPosition) {
                mSpinner.setSelection(itemPosition);
            }
        }
    }

    @Override
    public void populate(List<String> items, boolean showOther, Context context) {

        adapter = TextAdapter.create(context, items, showOther);
        mSpinner.setAdapter(adapter);

        // country spinner
        if (spinnerType == 1) {
            gmdssPosition = adapter.getPosition(context.getString(R.string.country_spinner_special_item_gmdss));
        }

        this.showOther = showOther;
        if (showOther) {
            // ArrayAdapter.getPosition returns the first equal item, so this is the appended entry
            // unless the list already held the same label.
            otherPosition = adapter.getPosition(context.getString(R.string.other));
        }
    }

    @OnItemSelected(R.id.spinner)
    protected void spinnerItemSelected(int position) {

        selectedItemId = mSpinner.getAdapter()
                .getItemId(position);

        // Example: with itemPosition 2, the first callback at 2 posts nothing, picking 4 posts
        // true, and going back to 2 posts false.
        if (position != itemPosition) {
            EventBus.getDefault()
                    .post(new FormEditedEvent(true, TAG));
        } else if (selectedPosition != -1) {
            EventBus.getDefault()
                    .post(new FormEditedEvent(false, TAG));
        }

        selectedPosition = position;
        // Any pick other than the last entry ends the state set by setValue.
        if (position != adapter.getCount() - 1) {
            otherSelected = false;
        }
        if (mOther != null && !otherSelected) {
            // Visibility is set before getSelectedValue runs below, so choosing the "other" entry
            // returns the typed text in the same callback.
            if (position == otherPosition) {
                mOther.setVisibility(View.VISIBLE);
            } else {
                mOther.setVisibility(View.GONE);
            }

            // Only a full StaticDataHolder carries a position to pass on as an item click.
            if (dataHolder instanceof StaticDataHolder) {
                notifyListener(((StaticDataHolder) dataHolder).getPosition());
            }
        }

        if (dataHolder != null) {
            dataHolder.setItem(position, getSelectedValue());
        }

        if (listener != null) {
            listener.onItemRemoved(spinnerType);
            listener.onItemUpdated(position, getSelectedValue(), spinnerType);
        }


    }

    @Override
    protected Object getSelectedValue() {
        // The typed text counts only while the field is shown and the last entry is selected;
        // otherwise the selected string is returned.
        if (mOther.getVisibility() == View.VISIBLE && selectedPosition == getItemCount() - 1) {
            return mOther.getText().toString();
        }
        return mSpinner.getSelectedItem();
    }

    @Override
    public void setDataHolder(StaticDataHolder.PositionDataHolder newDataHolder) {
        this.dataHolder = newDataHolder;
    }

    private static class TextAdapter extends MatchingArrayAdapter<String> {

        public static MatchingArrayAdapter<String> create(Context context, List<String> initValues, boolean showOther) {
            // The label is added to the caller's list itself, so the list must accept add and will
            // hold the label afterwards.
            if (showOther) {
                initValues.add(context.getString(R.string.other));
            }
            return new TextAdapter(context, R.layout.spinner_multiline_item, initValues);
        }

        public TextAdapter(Context context, int resource, List<String> items) {
            super(context, resource, items);
        }

        @Override
        protected boolean matches(String item, String obj) {
            // Exact, case-sensitive match of the stored string against the searched one.
            return obj.equals(item);
        }
    }

}
