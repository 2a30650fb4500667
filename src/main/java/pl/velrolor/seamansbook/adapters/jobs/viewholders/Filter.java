/*
 * Each holder loads the position, department and country dictionaries once, and shows each list's
 * keys in its spinner, so spinner index i always names dictionary row i. applyFilterData pushes a
 * FilterData into the spinners and the switch, and afterwards keeps it as the baseline that user
 * choices are compared with. Changes to position or department go out together through
 * onFiltersChanged, a country change through onCountryChanged, and the switch through
 * onNotificationsChanged.
 */
package pl.velrolor.seamansbook.adapters.jobs.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.itcraft.seamansbook.R;

/**
 * Filter form of the jobs list: position and department filters, the job notifications switch and
 * the user's country. Only a choice that differs from the bound FilterData is reported, so
 * selections made while binding stay silent. The hint rows stand for "none" (id 0).
 */
public class Filter extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {

    /**
     * Kept in the same order as the spinner adapters, so a selected position indexes straight into
     * these rows for their backend ids.
     */
    private final List<DBDictionary> positions;
    private final List<DBDictionary> departments;
    private final List<DBDictionary> countries;
    private final Spinner mPosition;
    private final Spinner mDepartment;
    private final Spinner mCountry;
    private final CompoundButton mNotifications;

    private FilterListener listener;
    private FilterData data;

    public Filter(View view) {
        super(view);
        positions = DaoRW.getDictionary("positions", view.getContext());
        // Departments come with an extra "other" row, which is an ordinary row here and is matched
        // by its backend id like the rest.
        departments = DaoRW.getDictionaryWithOther("departments", view.getContext());
        countries = DaoRW.getDictionary("countries", view.getContext());
        mPosition = setUpSpinner(view, R.id.filter_position, positions);
        mDepartment = setUpSpinner(view, R.id.filter_department, departments);
        mCountry = setUpSpinner(view, R.id.filter_country, countries);
        mNotifications = view.findViewById(R.id.filter_notifications);
    }

    /**
     * The same holder listens to all three spinners, and onItemSelected tells them apart by the
     * parent it receives.
     */
    private Spinner setUpSpinner(View view, int id, List<DBDictionary> values) {
        List<String> keys = new ArrayList<>();
        for (DBDictionary value : values) {
            keys.add(value.getKey());
        }
        Spinner spinner = view.findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, keys));
        spinner.setOnItemSelectedListener(this);
        return spinner;
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * data must not be null, since its getters are read at once. The field is set only after all
     * three spinners have been positioned.
     */
    public void applyFilterData(FilterData data) {
        // No data while the spinners are set, so selections made by binding are not reported.
        this.data = null;
        select(mPosition, positions, data.getPositionId());
        select(mDepartment, departments, data.getDepartmentId());
        selectCountry(data.getCountryId());
        this.data = data;
        // The old switch listener is removed first, so setChecked during binding does not write
        // back into data or report a change.
        mNotifications.setOnCheckedChangeListener(null);
        mNotifications.setChecked(data.isNotificationsEnabled());
        mNotifications.setOnCheckedChangeListener((button, checked) -> {
            // The lambda writes into the FilterData passed here, and only then tells the listener.
            data.setNotificationsEnabled(checked);
            if (listener != null) {
                listener.onNotificationsChanged(checked);
            }
        });
    }

    /**
     * Public so the country can be set alone. A selection made here is compared with
     * data.getCountryId() if it reaches onItemSelected.
     */
    public void selectCountry(long countryId) {
        select(mCountry, countries, countryId);
    }

    /**
     * Selects the first row whose backend id matches. With no match it falls back to row 0, the
     * hint, so an id of -1 that no row carries shows the hint.
     */
    private static void select(Spinner spinner, List<DBDictionary> values, long backendId) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getBackendId() == backendId) {
                spinner.setSelection(i);
                return;
            }
        }
        spinner.setSelection(0);
    }

    /**
     * Gives 0 for no selection (index -1) or an out-of-range index, and turns a negative backend
     * id into 0, so "none" is always 0.
     */
    private static long selectedId(Spinner spinner, List<DBDictionary> values) {
        int index = spinner.getSelectedItemPosition();
        return index < 0 || index >= values.size() ? 0 : Math.max(0, values.get(index).getBackendId());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index, long rowId) {
        // Nothing is reported before the first applyFilterData or while no listener is set.
        if (listener == null || data == null) {
            return;
        }
        // The country is handled on its own path and never triggers onFiltersChanged.
        if (parent == mCountry) {
            long countryId = selectedId(mCountry, countries);
            if (countryId != data.getCountryId()) {
                listener.onCountryChanged(countryId);
            }
            return;
        }
        // Both filters are read on any change, so the pair is always reported together. For
        // example, with a saved positionId of -1 and the hint row selected, 0 equals max(0, -1)
        // and nothing is sent.
        long positionId = selectedId(mPosition, positions);
        long departmentId = selectedId(mDepartment, departments);
        // A saved -1 and the hint row (0) both mean no filter.
        if (positionId != Math.max(0, data.getPositionId()) || departmentId != Math.max(0, data.getDepartmentId())) {
            // data is not updated here, so the bound values stay the baseline until
            // applyFilterData runs again.
            listener.onFiltersChanged(positionId, departmentId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public interface FilterListener {
        void onFiltersChanged(long positionId, long departmentId);

        void onNotificationsChanged(boolean enabled);

        /**
         * Reports the chosen country id.
         */
        void onCountryChanged(long countryId);
    }

    /**
     * State of the filter form (view type 1).
     */
    public static class FilterData extends BaseViewHolder.AdapterItem {
        /**
         * Backend ids from the dictionaries; 0 or a negative value is treated as no choice by the
         * form.
         */
        private long positionId;
        private long departmentId;
        private long countryId;
        private boolean notificationsEnabled;

        public FilterData(int viewType) {
            super(viewType);
        }

        public long getPositionId() {
            return positionId;
        }

        public void setPositionId(long positionId) {
            this.positionId = positionId;
        }

        public long getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(long departmentId) {
            this.departmentId = departmentId;
        }

        public long getCountryId() {
            return countryId;
        }

        public void setCountryId(long countryId) {
            this.countryId = countryId;
        }

        public boolean isNotificationsEnabled() {
            return notificationsEnabled;
        }

        public void setNotificationsEnabled(boolean notificationsEnabled) {
            this.notificationsEnabled = notificationsEnabled;
        }
    }
}
