/*
 * Shows one year row: the year number, a work count and a home count as formatted text, and a
 * progress bar whose progress is the work count. The constructor tints the bar once, and bind
 * fills the views from a ProgressItem built with its chained setters.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.itcraft.seamansbook.R;

public class ProgressHolder extends BaseViewHolder {
    @BindView(R.id.year)
    TextView mYear;
    @BindView(R.id.progress_view)
    MaterialProgressBar mProgressBar;
    @BindView(R.id.work_summary)
    TextView mWorkSummary;
    @BindView(R.id.home_summary)
    TextView mHomeSummary;

    public ProgressHolder(View view) {
        super(view);

        // SRC_IN draws the bar in colorPrimary while keeping the drawable's shape, and the filter
        // is set once per holder rather than on each bind.
        mProgressBar.getProgressDrawable().setColorFilter(
                AppDataHelper.resolveColor(view.getContext(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
    }

    public void bind(ProgressItem item) {
        Context context = mYear.getContext();

        // String.valueOf keeps setText from taking the int year as a string resource id.
        mYear.setText(String.valueOf(item.getYear()));
        mWorkSummary.setText(context.getString(R.string.calendar_summary_work, item.getWorkCount()));
        mHomeSummary.setText(context.getString(R.string.calendar_summary_home, item.getHomeCount()));

        // Progress is the raw work count, so how full the bar looks depends on the bar's maximum,
        // which is not set here.
        mProgressBar.setProgress(item.getWorkCount());
    }

    /**
     * Fields not set through the builder setters stay 0, so an item without setYear shows the year
     * as 0.
     */
    public static class ProgressItem extends AdapterItem {
        private int year;
        private int workCount;
        private int homeCount;
        public ProgressItem(int viewType) {
            super(viewType);
        }

        public int getYear() {
            return year;
        }

        public int getWorkCount() {
            return workCount;
        }

        public int getHomeCount() {
            return homeCount;
        }

        public ProgressItem setYear(int year) {
            this.year = year;
            return this;
        }

        public ProgressItem setWorkCount(int workCount) {
            this.workCount = workCount;
            return this;
        }

        public ProgressItem setHomeCount(int homeCount) {
            this.homeCount = homeCount;
            return this;
        }
    }
}
