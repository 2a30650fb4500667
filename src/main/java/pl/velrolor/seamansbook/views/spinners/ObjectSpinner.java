/*
 * Shared selection logic for spinners whose items are objects. The constructor stores the flags
 * and calls the subclass populate at once, so populate must not rely on subclass fields. setValue
 * looks up a string in the MatchingArrayAdapter and either selects it or, when it is absent or is
 * the "other" label, selects the last entry and shows the value in the free-text field. Each
 * selection callback posts a FormEditedEvent, informs the listener and data holder, and toggles
 * the free-text field.
 */
package pl.velrolor.seamansbook.views.spinners;

import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemSelected;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.adapters.MatchingArrayAdapter;
import pl.velrolor.seamansbook.values.FormEditedEvent;
import pl.itcraft.seamansbook.R;

public abstract class ObjectSpinner<T> extends AbstractSpinner<T> {
    public static final String TAG = ObjectSpinner.class.getSimpleName();

    /**
     * These fields hide the same-named ones in AbstractSpinner; ObjectSpinner_ViewBinding fills
     * both sets, so code here and in AbstractSpinner each see the bound views.
     */
    @BindView(R.id.spinner_title) TextView mTitle;
    @BindView(R.id.spinner_error) TextView mError;
    @BindView(R.id.spinner) Spinner mSpinner;
    @BindView(R.id.other) MaterialEditText mOther;

    private boolean showOther;

    public ObjectSpinner(View view, List<T> initValues, int spinnerType, boolean showOther) {
        super(view);
        this.showOther = showOther;
        this.spinnerType = spinnerType;
        populate(initValues, showOther, view.getContext());
    }

    @Override
    public void setValue(Object obj) {
        MatchingArrayAdapter adapter = (MatchingArrayAdapter) mSpinner.getAdapter();
        try {
            // A value that is not a String, or a failed lookup, is only logged; itemPosition then
            // keeps its previous value.
            itemPosition = adapter.indexOf((String) obj);
        } catch (Exception e) {
            Log.e(ObjectSpinner.class.getSimpleName(), "Spinner type: " + spinnerType, e);
        }
        String other = mTitle.getContext().getString(R.string.other);

        // Example: with showOther and items [A, B, other], setValue("C") finds no match (-1),
        // selects index 2 and puts "C" in the field.
        if (obj != null && showOther && (other.equals(obj) || itemPosition == -1)) {
            int otherLocation = mSpinner.getAdapter().getCount();
            mSpinner.setSelection(otherLocation - 1);

            mOther.setVisibility(View.VISIBLE);
            mOther.setText((String) obj);
        } else if (mSpinner.getSelectedItemPosition() != itemPosition) {
            mSpinner.setSelection(itemPosition);
        }
    }

    @OnItemSelected(R.id.spinner)
    protected void spinnerItemSelected(int position) {

        selectedItemId = mSpinner.getAdapter().getItemId(position);

        // True when the choice differs from the stored value; false when it returns to it, except
        // on the first callback where selectedPosition is still -1.
        if (itemPosition != position) {
            EventBus.getDefault()
                    .post(new FormEditedEvent(true, TAG));
        } else if (selectedPosition != -1) {
            EventBus.getDefault()
                    .post(new FormEditedEvent(false, TAG));
        }

        selectedPosition = position;

        if (listener != null) {
            listener.onItemRemoved(spinnerType);
            // getSelectedValue runs before the field visibility is updated below, so it sees the
            // visibility left by the previous selection.
            listener.onItemUpdated(position, getSelectedValue(), spinnerType);
        }

        if (dataHolder != null) {
            dataHolder.setItem(position, getSelectedValue());
        }

        // The last entry is the "other" slot only when showOther is set; otherwise the field is
        // left as it is.
        if (mOther != null && showOther) {
            if (position == mSpinner.getCount() - 1) {
                mOther.setVisibility(View.VISIBLE);
            } else {
                mOther.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected abstract Object getSelectedValue();

}
