/*
 * One numeric text field with its own plus and minus buttons, which step the field's value
 * according to a mode. The row binds its field and its button container, creates a
 * TotalDialogButtons on that container and registers itself as its StepListener. Each click then
 * reads the current value, adjusts it and writes it back as text.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

public class TotalDialogInputRow implements TotalDialogButtons.StepListener {

    /**
     * In the enabled mode the value steps freely; the disabled mode hides the buttons and ignores
     * steps; the limit mode caps stepping up at the limit.
     */
    static final int MODE_ENABLED = 0;
    static final int MODE_DISABLED = 1;
    static final int MODE_LIMIT = 2;

    @BindView(R.id.input_field) MaterialEditText mInput;
    @BindView(R.id.plus_minus_view) View mPlusMinusView;

    private TotalDialogButtons buttons;
    private int mode;
    private int initialValue;
    private int limit;

    // A negative limit means no upper bound.
    public TotalDialogInputRow(View container, int initialValue, int stringId, int mode) {
        this(container, initialValue, stringId, mode, -1);
    }

    public TotalDialogInputRow(View container, int initialValue, int stringId, int mode, int limit) {
        ButterKnife.bind(this, container);

        // The buttons need the bound mPlusMinusView, so this must follow ButterKnife.bind.
        buttons = new TotalDialogButtons(mPlusMinusView);
        buttons.setListener(this);

        mInput.setText(String.valueOf(initialValue));
        mInput.setFloatingLabelText(mInput.getContext().getString(stringId));

        this.mode = mode;
        this.initialValue = initialValue;
        this.limit = limit;

        if (this.mode == MODE_DISABLED) {
            buttons.hideButtons();
        }
    }

    public int getValue() {
        // An empty or non-integer text stands for the row's initial value.
        try {
            return Integer.parseInt(mInput.getText().toString());
        } catch (NumberFormatException e) {
            return initialValue;
        }
    }

    @Override
    public void onStep(int direction) {
        int value = getValue();

        switch (mode) {
            case MODE_ENABLED:
            case MODE_LIMIT:
                switch (direction) {
                    case STEP_UP:
                        // With a limit of 3, a value of 2 steps up to 3 but 3 stays 3; stepping
                        // down has no lower bound, so 0 goes to -1.
                        if (mode == MODE_ENABLED || value < limit || limit < 0) {
                            value++;
                        }
                        break;
                    case STEP_DOWN:
                        value--;
                        break;
                }
                mInput.setText(String.valueOf(value));
                break;
        }
    }
}
