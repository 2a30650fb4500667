/*
 * Builds the course list screen from one mixed list of warning banners, text section headings and
 * plain course rows. getItemViewType picks a row type for each item, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the item back to the class its holder
 * expects, so an item's class and its view type must agree. Course rows take their expiry text and
 * border colour from the course's expiry date. Warning and course rows share one selection
 * listener that reports the clicked adapter position, which a caller can turn back into an item
 * through getItem.
 */
package pl.velrolor.seamansbook.adapters.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.adapters.course.viewholders.CourseItemHolder;
import pl.velrolor.seamansbook.adapters.course.viewholders.TextSectionHolder;
import pl.velrolor.seamansbook.adapters.course.viewholders.WarningHolder;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

/**
 * Unlike the warning adapter, non-course rows supply their own view type through
 * AdapterItem.getViewType, so item types must be 0 for warnings and 1 for text sections to match
 * onCreateViewHolder.
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself is stored, and a null list shows as empty through getItemCount.
     */
    private List<Object> items;
    /**
     * Handed to every warning and course holder at bind time; section rows get no listener.
     */
    private IntSelectionListener listener;
    private final Context context;

    public CourseListAdapter(List<Object> items, IntSelectionListener listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving RecyclerView to add the view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.course_adapter_warning, parent, false);
                holder = new WarningHolder(itemView);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.courses_adapter_text_section, parent, false);
                holder = new TextSectionHolder(itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.course_adapter_item, parent, false);
                holder = new CourseItemHolder(itemView);
                break;
            default:
                // Reached when an AdapterItem reports a type this adapter has no layout for.
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Switches on the holder's type rather than re-checking the item, so an item whose class
        // does not match its view type fails here with a ClassCastException.
        switch (holder.getItemViewType()) {
            case 0:
                WarningHolder warningHolder = (WarningHolder) holder;
                warningHolder.setWarning((WarningHolder.WarningItem) item);
                warningHolder.setListener(listener);
                break;
            case 1:
                TextSectionHolder.TextSectionItem textSectionItem = (TextSectionHolder.TextSectionItem) item;
                TextSectionHolder sectionHolder = (TextSectionHolder) holder;
                sectionHolder.setSectionText(textSectionItem.getTextResId());
                break;
            case 2:
                CourseItemHolder courseHolder = (CourseItemHolder) holder;
                DBCourse course = (DBCourse) item;
                courseHolder.setCourseName(course.getCourseName());
                String courseExpired = DateHelper.describeCourseEnd(this.context, course.getExpiredDate());
                courseHolder.setExpiringDate(courseExpired);
                // getStatusColor maps the expiry date to a colour resource id, which resolveColor
                // turns into the colour int used for the border.
                int colorId = AppDataHelper.getStatusColor(course.getExpiredDate());
                int color = AppDataHelper.resolveColor(context, colorId);
                courseHolder.setBorderColor(color);
                courseHolder.setListener(listener);
                break;
            default:
                throw new IllegalArgumentException("Wrong view type: " + holder.getItemViewType());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls the position-based methods
        // that would read it.
        if(items == null)
            return 0;
        return items.size();
    }

    // warning and section items carry their own view type, plain courses use 2
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if(item instanceof BaseViewHolder.AdapterItem)
            return ((BaseViewHolder.AdapterItem) item).getViewType();
        else
            return 2;
    }

    /**
     * Lets a selection listener map the position it receives back to the warning, section or
     * course object.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

}
