/*
 * Shows a summary row for one year: the year and two percentages, work and home, each inserted
 * into a localized format string. A click anywhere on the container reports the row's adapter
 * position to the IntSelectionListener set through setListener, which must be set before the first
 * click. SummaryItem holds the figures, fixed at construction, plus selection state that can still
 * change.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.itcraft.seamansbook.R;

public class TimePeriodSummary extends BaseViewHolder {

    @BindView(R.id.history_summary_container)
    View mContainer;

    @BindView(R.id.year)
    TextView mYear;
    @BindView(R.id.work_summary)
    TextView mWorkSummary;
    @BindView(R.id.home_summary)
    TextView mHomeSummary;

    private IntSelectionListener listener;

    public TimePeriodSummary(View itemView) {
        super(itemView);
    }

    public void bind(SummaryItem summaryItem) {
        Context context = mYear.getContext();

        // String.valueOf is needed because setText(int) would treat the year as a string resource
        // id.
        mYear.setText(String.valueOf(summaryItem.getYear()));
        mWorkSummary.setText(context.getString(R.string.calendar_history_percent_work, summaryItem.getWorkPercent()));
        mHomeSummary.setText(context.getString(R.string.calendar_history_percent_home, summaryItem.getHomePercent()));
    }

    @OnClick(R.id.history_summary_container)
    void onClick(View view) {
        // The position may be RecyclerView.NO_POSITION (-1) while the row's position isn't known.
        listener.onSelected(getAdapterPosition());
    }

    public void setListener(IntSelectionListener listener) {
        this.listener = listener;
    }

    public static class SummaryItem extends AdapterItem {

        private final int year;
        private final int workPercent;
        private final int homePercent;

        /**
         * bind reads neither selected nor selectedPosition; unlike the figures, both can change
         * after construction.
         */
        private boolean selected;
        private int selectedPosition;

        public SummaryItem(int viewType, int year, int workPercent, int homePercent) {
            super(viewType);
            this.year = year;
            this.workPercent = workPercent;
            this.homePercent = homePercent;
        }

        public int getYear() {
            return year;
        }

        public int getWorkPercent() {
            return workPercent;
        }

        public int getHomePercent() {
            return homePercent;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }
}
