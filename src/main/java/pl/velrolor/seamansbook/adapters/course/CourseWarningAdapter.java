/*
 * Shows expiring courses grouped under header rows, and each course row also lists the course
 * centres that offer that course. Items that are DBCourse become course rows (type 0), and every
 * other item is a header, cast to CourseWarningHeaderHolder.HeaderItem when bound. The
 * RecyclerView callbacks delegate to the public inflateViewHolder, bindViewHolder and
 * recycleViewHolder, which work on BaseViewHolder. The selection listener is set separately
 * through setListener, handed to each course holder at bind time, and cleared again when that
 * holder is recycled.
 */
package pl.velrolor.seamansbook.adapters.course;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.adapters.course.viewholders.warning.CourseWarningHeaderHolder;
import pl.velrolor.seamansbook.adapters.course.viewholders.warning.CourseWarningHolder;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.itcraft.seamansbook.R;

public class CourseWarningAdapter extends RecyclerView.Adapter {

    private List<Object> items;
    private IntSelectionListener listener;
    /**
     * One colour applied to every course row, fixed at construction.
     */
    private int backgroundColor;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((BaseViewHolder) holder);
    }

    /**
     * Kept private so the adapter is always built with an item list and a colour.
     */
    private CourseWarningAdapter() {
    }

    public CourseWarningAdapter(List<Object> items, int backgroundColor) {
        this.items = items;
        this.backgroundColor = backgroundColor;
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.course_information_adapter_item, parent, false);
                return new CourseWarningHolder(itemView);
            case 1:
                itemView = inflater.inflate(R.layout.course_warning_header, parent, false);
                return new CourseWarningHeaderHolder(itemView);
            default:
                // Unlike bindViewHolder, an unknown type throws here, since there is no holder
                // that could be returned.
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 0:
                CourseWarningHolder holder = (CourseWarningHolder) viewHolder;
                DBCourse course = (DBCourse) items.get(position);
                // The course name is the key into the certificates dictionary; a name with no
                // entry yields null, and the row then gets null course centres instead of a lookup
                // by backend id.
                DBDictionary dictionary = (DBDictionary) DaoRW.getInstance().getDictByName(course.getCourseName(), "certificates");
                holder.setCourseName(course.getCourseName());
                holder.setExpiringDate(course.getExpiredDate());
                holder.setCourseCenters(dictionary != null ? DaoRW.getInstance().getCourseCenters(dictionary.getBackendId(), true) : null);
                holder.setColor(backgroundColor);
                // Rows bound before setListener is called keep the listener they had until they
                // are bound again.
                holder.setListener(listener);
                break;
            case 1:
                CourseWarningHeaderHolder courseWarningHeaderHolder = (CourseWarningHeaderHolder) viewHolder;
                courseWarningHeaderHolder.showHeader((CourseWarningHeaderHolder.HeaderItem) items.get(position));
                break;
            default:
                // An unknown type is only logged, which leaves the row unbound.
                Log.e(CourseWarningAdapter.class.getSimpleName(), "Wrong item view: type" + viewHolder.getItemViewType());
        }
    }

    @Override
    public long getItemId(int position) {
        Object object = items.get(position);
        // Header rows have no database id, so all of them share -1; RecyclerView reads these ids
        // only when stable ids are enabled.
        if (object instanceof DBCourse) {
            return ((DBCourse) object).getId();
        } else
            return -1;
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, because its size is read directly.
        return items.size();
    }

    public void recycleViewHolder(BaseViewHolder holder) {
        if (holder instanceof CourseWarningHolder) {
            CourseWarningHolder warningHolder = (CourseWarningHolder) holder;
            // Dropping the listener means a recycled course row holds no reference to it until it
            // is bound again.
            warningHolder.setListener(null);
        }
        super.onViewRecycled(holder);
    }

    // 0 = course row, 1 = header row
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof DBCourse) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setListener(IntSelectionListener listener) {
        this.listener = listener;
    }


}
