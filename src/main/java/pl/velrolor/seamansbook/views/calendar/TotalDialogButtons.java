/*
 * Wraps a plus button and a minus button, turning each click into a STEP_UP or STEP_DOWN call on
 * the one registered StepListener.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.itcraft.seamansbook.R;

public class TotalDialogButtons {

    @BindView(R.id.plus) View mPlus;
    @BindView(R.id.minus) View mMinus;

    private StepListener listener;

    public TotalDialogButtons(View container) {
        ButterKnife.bind(this, container);
    }

    /**
     * Set this before the buttons can be clicked, because onClick calls the listener without a
     * null check.
     */
    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.plus, R.id.minus})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.plus:
                listener.onStep(StepListener.STEP_UP);
                break;
            case R.id.minus:
                listener.onStep(StepListener.STEP_DOWN);
                break;
        }
    }

    /**
     * GONE hides the buttons and also frees their layout space.
     */
    public void hideButtons() {
        mPlus.setVisibility(View.GONE);
        mMinus.setVisibility(View.GONE);
    }

    /**
     * Receives the step direction as one of the two constants below.
     */
    public interface StepListener {

        int STEP_UP = 0;
        int STEP_DOWN = 1;

        void onStep(int direction);
    }
}
