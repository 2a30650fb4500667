package pl.velrolor.seamansbook.adapters.jobs.viewholders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import pl.velrolor.seamansbook.adapters.jobs.JobsAdapter;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

/**
 * Job offer row: a tap reports its position, the ban button the offer id and position. New offers
 * (status 0) are bold, rejected ones (status 3) dimmed.
 */
public class JobHolder extends RecyclerView.ViewHolder {

    private final TextView mTitle;
    private final TextView mDate;
    private long id;
    private boolean deleted;

    public JobHolder(View view, final JobsAdapter.JobActionListener listener) {
        super(view);
        mTitle = view.findViewById(R.id.job_title);
        mDate = view.findViewById(R.id.job_date);
        // getAdapterPosition() can be NO_POSITION (-1) while the row is being removed; the
        // listener gets it unchanged.
        view.setOnClickListener(v -> listener.onSelected(getAdapterPosition()));
        view.findViewById(R.id.job_ban).setOnClickListener(v -> {
            // A row is banned once, even if the button is tapped again while it is being removed.
            if (!deleted) {
                deleted = true;
                listener.onJobBanned(id, getAdapterPosition());
            }
        });
    }

    public void bind(String title, Date startDate, Integer status, Long id) {
        // id must not be null, because it is unboxed into the long field.
        this.id = id;
        // A recycled holder starts out unbanned, so the flag belongs to the row bound last.
        deleted = false;
        mTitle.setText(title);
        // A null status counts as neither new nor rejected.
        mTitle.setTypeface(null, status != null && status == 0 ? Typeface.BOLD : Typeface.NORMAL);
        mDate.setText(startDate != null ? DateHelper.formatDotted(startDate) : null);
        itemView.setAlpha(status != null && status == 3 ? 0.5f : 1f);
    }

    public boolean isDeleted() {
        return deleted;
    }
}
