package pl.velrolor.seamansbook.views;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemSelected;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;
import pl.itcraft.seamansbook.R;

public class CountrySpinner {
    @BindView(R.id.spinner_title)
    TextView mTitle;
    @BindView(R.id.spinner)
    Spinner mSpinner;

    private SpinnerAdapter adapter;
    private String selectedItem;
    private int selectedPosition;
    private DateSpinner.DateSpinnerData listener;

    @OnItemSelected(R.id.spinner)
    void onItemSelected(int position) {
        // The items are those of the bound spinner's adapter, which must be Strings.
        this.adapter = mSpinner.getAdapter();
        this.selectedItem = (String) adapter.getItem(position);
        this.selectedPosition = position;
        // The listener is not invoked, so selection only updates the stored item and position.
    }
}
