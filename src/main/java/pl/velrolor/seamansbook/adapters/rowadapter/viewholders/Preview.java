/*
 * Shows a saved item as one line of text with remove and edit icons. bind builds the line from the
 * entry's data object and adds its dates when that object is a DoubleDateDataObject. The icons
 * post events carrying the entry's details type and the row's adapter position, so the screen
 * decides what to remove or edit.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import pl.velrolor.seamansbook.values.PreviewRemoveEvent;
import pl.velrolor.seamansbook.values.PreviewEditEvent;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.DoubleDateDataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class Preview extends BindableViewHolder {
    @BindView(R.id.cv_preview_content) TextView mContent;
    @BindView(R.id.cv_preview_remove) View mRemove;
    @BindView(R.id.cv_preview_edit) View mEditIcon;
    private int detailsType;
    private Date date;
    private PreviewEntry item;
    private boolean readOnly;

    public Preview(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cv_preview_remove)
    void onDelete(View view) {
        // The event carries both the stored details type and the current adapter position.
        EventBus.getDefault().post(new PreviewRemoveEvent(detailsType, getAdapterPosition()));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cv_preview_edit)
    void onEdit(View view) {
        // As in onDelete, the position is read at click time, so it follows moves made since
        // binding.
        EventBus.getDefault().post(new PreviewEditEvent(detailsType, getAdapterPosition()));
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        // Only hides: passing false does not show the icons again, so a recycled holder stays
        // without them.
        if (this.readOnly) {
            mRemove.setVisibility(View.GONE);
            mEditIcon.setVisibility(View.GONE);
        }
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * bind overwrites this with the entry's own type.
     */
    public void setDetailsType(int detailsType) {
        this.detailsType = detailsType;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void bind(Object dataHolder) {
        this.item = (PreviewEntry) dataHolder;
        // Replaces any value set through setDetailsType.
        this.detailsType = this.item.getDetailsType();
        DataObject dataObject = (DataObject) this.item.getDataObject();
        // A null title makes the StringBuilder constructor throw.
        StringBuilder sb = new StringBuilder(dataObject.getTitle());
        if (dataObject instanceof DoubleDateDataObject) {
            DoubleDateDataObject ddo = (DoubleDateDataObject) dataObject;
            Date firstDate = ddo.getFirstDate();
            Date secondDate = ddo.getSecondDate();
            // Each date is added only if present: only an end date gives "Title - <end>", and both
            // dates give "Title <start> - <end>".
            if (firstDate != null) {
                sb.append(" ");
                sb.append(DateHelper.formatDotted(firstDate));
            }
            if (secondDate != null) {
                sb.append(" - ");
                sb.append(DateHelper.formatDotted(secondDate));
            }
        }
        mContent.setText(sb.toString());
    }

    /**
     * Wraps a stored data object together with the details type that the icons report.
     */
    public static class PreviewEntry extends StaticDataHolder {
        private DataObject dataObject;
        private int selection;
        private int detailsType;

        public PreviewEntry(DataObject dataObject, int detailsType) {
            super(3);
            this.dataObject = dataObject;
            this.detailsType = detailsType;
            this.selection = 0;
        }

        public long getItemId() {
            // The id comes from the wrapped object, so a null data object throws here.
            return dataObject.getId();
        }

        public int getDetailsType() {
            return detailsType;
        }

        public void setSelection(int selection) {
            this.selection = selection;
        }

        public Object getDataObject() {
            return dataObject;
        }
    }
}
