package pl.velrolor.seamansbook.views;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemSelected;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;

public class CountrySpinner {
    @BindView
    TextView mTitle;
    @BindView
    Spinner mSpinner;

    private SpinnerAdapter adapter;
    private String selectedItem;
    private int selectedPosition;
    private DateSpinner.DateSpinnerData listener;

    @OnItemSelected
    void onItemSelected(int position) {
        // Assumes the adapter's items are Strings; adapter must be set before any selection event.
        this.selectedItem = (String) adapter.getItem(position);
        this.selectedPosition = position;
        // Listener is read but not invoked, so selection only updates the stored item and
        // position.
        DateSpinner.DateSpinnerData dateSpinnerData = this.listener;
    }
}
