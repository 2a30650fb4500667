/*
 * Base for form spinners that pair an Android Spinner with a title, an error label and a free-text
 * field used when the last entry, an "other" choice, is picked. The constructor binds all four
 * views through ButterKnife, so subclasses can use them as soon as super returns. Subclasses fill
 * the adapter in populate, map a stored value to a position in setValue, and handle selections.
 * Typed text and selections are written into the PositionDataHolder given by setDataHolder, and
 * click positions go to the ItemListener.
 */
package pl.velrolor.seamansbook.views.spinners;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import pl.velrolor.seamansbook.callbacks.ItemListener;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.itcraft.seamansbook.R;

public abstract class AbstractSpinner<T> {

    @BindView(R.id.spinner_title) TextView mTitle;
    @BindView(R.id.spinner_error) TextView mError;
    @BindView(R.id.spinner) Spinner mSpinner;
    @BindView(R.id.other) MaterialEditText mOther;

    protected StaticDataHolder.PositionDataHolder dataHolder;
    protected ArrayAdapter adapter;
    protected int spinnerType;
    protected ItemListener listener;

    /**
     * Stays -1 until the first item-selected callback; subclasses use that to skip the change
     * event on the initial selection.
     */
    protected int selectedPosition = -1;
    protected long selectedItemId = -1;
    /**
     * Position of the stored value, set by setValue or setPosition; later selections are compared
     * with it to decide whether the form changed.
     */
    protected int itemPosition = -1;

    public AbstractSpinner(View v) {
        ButterKnife.bind(this, v);
    }

    @OnTextChanged(R.id.other)
    void onTextChanger(CharSequence text) {
        // Non-empty text is stored at the last position, the slot of the "other" entry; an emptied
        // field stores "" at position 0. setText on the field also lands here, so a data holder
        // must be set before setValue fills the field.
        if (!TextUtils.isEmpty(text)) {
            dataHolder.setItem(mSpinner.getCount() - 1, text.toString());
        } else {
            dataHolder.setItem(0, "");
        }
    }

    /**
     * Recording the position first makes the selection callback this triggers count as unchanged.
     */
    public void setPosition(int position) {
        itemPosition = position;
        mSpinner.setSelection(position);
    }

    /**
     * A resource id of 0 means no error: the label is cleared and removed from layout.
     */
    public void showError(int error) {
        if (error != 0) {
            mError.setVisibility(View.VISIBLE);
            mError.setText(error);
        } else {
            mError.setText(null);
            mError.setVisibility(View.GONE);
        }
    }

    public void setTitle(Activity activity, int title) {
        mTitle.setText(activity.getString(title));
    }

    public void setFloatingLabel(int resId) {
        // An id of 0 clears the floating label instead of resolving a string.
        if (resId != 0) {
            setFloatingLabel(mSpinner.getContext().getString(resId));
        } else {
            setFloatingLabel((String) null);
        }
    }

    public void setFloatingLabel(String hint) {
        mOther.setFloatingLabelText(hint);
    }

    public void setHint(String hint) {
        mOther.setHint(hint);
    }

    public int getItemCount() {
        return mSpinner.getCount();
    }

    public int getSpinnerType() {
        return spinnerType;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setDataHolder(StaticDataHolder.PositionDataHolder newDataHolder) {
        this.dataHolder = newDataHolder;
    }

    public abstract void setValue(Object obj);

    public abstract void populate(List<T> list, boolean showOther, Context context);

    protected abstract Object getSelectedValue();

    /**
     * Does nothing when no listener has been set.
     */
    protected void notifyListener(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

}
