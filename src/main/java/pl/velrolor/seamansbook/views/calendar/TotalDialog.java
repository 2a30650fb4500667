/*
 * Builds a dialog of three numeric input rows over bound container views. The first is an editable
 * initial value seeded with plusDays, the second a read-only work-days row, and the third a
 * minus-days row that starts at 0 and is capped at workDays when stepping up. Callers read the
 * rows back through the getters.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.itcraft.seamansbook.R;

public class TotalDialog {

    @BindView(R.id.initial_value) View mInitialValueView;
    @BindView(R.id.work_days) View mWorkDaysView;
    @BindView(R.id.minus_days) View mMinusDaysView;

    private TotalDialogInputRow initialValueRow;
    private TotalDialogInputRow workDaysRow;
    private TotalDialogInputRow minusDaysRow;

    public TotalDialog(View container, int plusDays, int workDays) {
        ButterKnife.bind(this, container);

        initialValueRow = new TotalDialogInputRow(mInitialValueView, plusDays, R.string.field_initial_value, TotalDialogInputRow.MODE_ENABLED);
        workDaysRow = new TotalDialogInputRow(mWorkDaysView, workDays, R.string.field_work_days, TotalDialogInputRow.MODE_DISABLED);
        // The cap only limits the plus button; typed text or the minus button can still move the
        // value anywhere, including below zero.
        minusDaysRow = new TotalDialogInputRow(mMinusDaysView, 0, R.string.field_minus_days, TotalDialogInputRow.MODE_LIMIT, workDays);
    }

    /**
     * All getters parse the current field text; one that is empty or not an integer gives the
     * row's initial value.
     */
    public int getInitialValue() {
        return initialValueRow.getValue();
    }

    public int getWorkDays() {
        return workDaysRow.getValue();
    }

    public int getMinusDays() {
        return minusDaysRow.getValue();
    }
}
