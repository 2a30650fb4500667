/*
 * Extends the education preview with editable rows: type 6 titles with an edit control, type 7
 * plain text for courses or sea services, type 8 an apply/reject buttons row, and type 9 course
 * cards colored by expiry. Each method handles these numbers and passes every other type to
 * EducationAdapter, which in turn falls back to BasePreviewAdapter. The two listeners are stored
 * by their setters and attached when rows bind. Rows bound earlier keep whatever listener was
 * current at that time, and onViewRecycled detaches them again.
 */
package pl.velrolor.seamansbook.adapters.preview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.course.viewholders.CourseItemHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.ButtonsHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.EditableTitleHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.SimpleTextHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PreviewTextHolder;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class EditablePreviewAdapter extends EducationAdapter {
    /**
     * Handed to each title row at bind time; null until setEditListener is called.
     */
    private EditableTitleHolder.EditListener editListener;
    /**
     * Handed to the buttons row at bind time; ButtonsHolder ignores clicks while it is null.
     */
    private PreviewAdapter.ButtonsListener buttonsListener;

    public EditablePreviewAdapter(List<Object> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the context from the parent and does not store it. Case 9 binding reads the
        // context field, which only BasePreviewAdapter.onCreateViewHolder assigns.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 6:
                View view = inflater.inflate(R.layout.preview_editable_title, parent, false);
                return new EditableTitleHolder(view);
            case 7:
                view = inflater.inflate(R.layout.preview_holder_simple_text, parent, false);
                return new SimpleTextHolder(view);
            case 8:
                view = inflater.inflate(R.layout.preview_holder_buttons, parent, false);
                return new ButtonsHolder(view);
            case 9:
                // Course cards reuse the course list's layout and holder.
                view = inflater.inflate(R.layout.course_adapter_item, parent, false);
                return new CourseItemHolder(view);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        switch (holder.getItemViewType()) {
            case 6:
                // Both casts rely on getItemViewType having returned 6 from an EditableTitleItem's
                // own view type.
                EditableTitleHolder.EditableTitleItem titleItem = (EditableTitleHolder.EditableTitleItem) item;
                EditableTitleHolder titleHolder = (EditableTitleHolder) holder;
                titleHolder.setText(titleItem.getText());
                // The section is handed back through EditListener when the row's edit button is
                // clicked.
                titleHolder.setSection(titleItem.getSection());
                titleHolder.setEditListener(editListener);
                break;
            case 7:
                SimpleTextHolder textHolder = (SimpleTextHolder) holder;
                // Accepts either data class; any other item that arrives with type 7 throws.
                if (item instanceof DBCourse) {
                    textHolder.setText(((DBCourse) item).getCourseName());
                } else if (item instanceof DBSeaServices) {
                    textHolder.setText(((DBSeaServices) item).getVesselName());
                } else {
                    throw new IllegalArgumentException("Wrong view type");
                }
                break;
            case 8:
                ButtonsHolder buttonsHolder = (ButtonsHolder) holder;
                // Button rows carry no item data, so only the listener is bound.
                buttonsHolder.setListener(buttonsListener);
                break;
            case 9:
                CourseItemHolder courseHolder = (CourseItemHolder) holder;
                DBCourse course = (DBCourse) item;
                courseHolder.setCourseName(course.getCourseName());
                // The text and the border color both come from the expiry date. DateHelper words
                // it, AppDataHelper picks a status color resource, and resolveColor turns that
                // resource into a color value.
                String expiringDate = DateHelper.describeCourseEnd(context, course.getExpiredDate());
                courseHolder.setExpiringDate(expiringDate);
                int colorId = AppDataHelper.getStatusColor(course.getExpiredDate());
                int color = AppDataHelper.resolveColor(context, colorId);
                courseHolder.setBorderColor(color);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Order matters: a TextItem reports the type it was built with before the data-class
        // checks run, so an EditableTitleItem built with 6 stays a title row.
        if (item instanceof PreviewTextHolder.TextItem) {
            return ((PreviewTextHolder.TextItem) item).getViewType();
        }
        if (item instanceof DBSeaServices) {
            return 7;
        }
        if (item instanceof DBCourse) {
            // A DBCourse that is not a TextItem maps to 9, the course card.
            return 9;
        }
        // Everything else, such as DBDetails and DBEducation, is typed by EducationAdapter.
        return super.getItemViewType(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Drops the listener references from recycled rows; the next bind sets them again from
        // this adapter's fields.
        if (holder.getItemViewType() == 6) {
            EditableTitleHolder titleHolder = (EditableTitleHolder) holder;
            titleHolder.clearEditListener();
        } else if (holder.getItemViewType() == 8) {
            ButtonsHolder buttonsHolder = (ButtonsHolder) holder;
            buttonsHolder.setListener(null);
        }
        super.onViewRecycled(holder);
    }

    public void setEditListener(EditableTitleHolder.EditListener listener) {
        // Rows already bound keep the previous listener until they are bound again.
        editListener = listener;
    }

    public void setButtonsListener(PreviewAdapter.ButtonsListener buttonsListener) {
        this.buttonsListener = buttonsListener;
    }
}
