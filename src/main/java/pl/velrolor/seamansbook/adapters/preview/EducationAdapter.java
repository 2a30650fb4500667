/*
 * Adds the education row, type 5, on top of BasePreviewAdapter: a DBEducation shows the school
 * name with its start and end dates. getItemViewType also maps DBDetails to type 4 by its class,
 * so such objects need no view type of their own. All other types pass to the base class.
 */
package pl.velrolor.seamansbook.adapters.preview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.preview.viewholders.DoubleDateTextHolder;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.itcraft.seamansbook.R;

public class EducationAdapter extends BasePreviewAdapter {

    public EducationAdapter(List<Object> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // education entry with a start and an end date
            case 5:
                View view = inflater.inflate(R.layout.preview_holder_double_date, parent, false);
                return new DoubleDateTextHolder(view);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        switch (holder.getItemViewType()) {
            case 5:
                // The casts assume type 5 came from a DBEducation, as getItemViewType assigns it.
                DBEducation education = (DBEducation) item;
                DoubleDateTextHolder dateHolder = (DoubleDateTextHolder) holder;
                dateHolder.setText(education.getSchoolName());
                dateHolder.showDates(education.getStartDate(), education.getEndDate());
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // These class checks return before the base fallback, so DBDetails and DBEducation never
        // reach its TypedItem check.
        if (item instanceof DBDetails) {
            return 4;
        }
        if (item instanceof DBEducation) {
            return 5;
        }
        return super.getItemViewType(position);
    }
}
