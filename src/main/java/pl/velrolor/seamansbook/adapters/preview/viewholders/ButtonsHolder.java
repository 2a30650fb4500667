/*
 * Row with apply and reject buttons that passes each click on to a PreviewAdapter.ButtonsListener;
 * with no listener set, clicks do nothing.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.velrolor.seamansbook.adapters.preview.PreviewAdapter;
import pl.itcraft.seamansbook.R;

public class ButtonsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.apply_button)
    Button mApply;

    @BindView(R.id.reject_button)
    Button mReject;

    /**
     * Set by the adapter on bind and set back to null on recycle.
     */
    private PreviewAdapter.ButtonsListener listener;


    public ButtonsHolder(View view) {
        super(view);
        // Binds the two button fields and the click handlers declared below to views in this row.
        ButterKnife.bind(this, view);
    }

    public void setListener(PreviewAdapter.ButtonsListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.apply_button)
    void onApply(View view) {
        if (listener != null) {
            listener.onApply();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.reject_button)
    void onReject(View view) {
        if (listener != null) {
            listener.onReject();
        }
    }
}
