/*
 * Base RecyclerView adapter for preview lists: it holds a list of mixed objects and shows each one
 * as one of four row kinds, chosen by an integer view type (0 person, 1 person detail, 3 section,
 * 4 name with expiry date). getItemViewType asks the item for its type. onCreateViewHolder
 * inflates the matching layout. onBindViewHolder casts both the holder and the item to the classes
 * fixed for that number. Subclasses add types by handling their own numbers first and passing
 * every other number on to these methods.
 */
package pl.velrolor.seamansbook.adapters.preview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.preview.viewholders.DateTextHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PersonDetailsHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PersonHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.SectionHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PreviewTextHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.TypedItem;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.itcraft.seamansbook.R;

public class BasePreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with subclasses, which index it by adapter position. The list is kept as passed in,
     * so later changes to it show only after the usual RecyclerView notify calls.
     */
    protected List<Object> items;
    /**
     * Null until onCreateViewHolder here runs for the first time; after that it holds the parent's
     * context, which subclasses read while binding.
     */
    protected Context context;

    public BasePreviewAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caches the context once, so later binds, which get no parent, can still reach resources.
        if (context == null) {
            context = parent.getContext();
        }
        final LayoutInflater inflater = LayoutInflater.from(context);
        // A number with no case below throws, so a subclass that returns a new type must create
        // its holder before delegating here.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.preview_holder_person, parent, false);
                return new PersonHolder(view);
            case 1:
                view = inflater.inflate(R.layout.preview_holder_person_details, parent, false);
                return new PersonDetailsHolder(view);
            case 4:
                view = inflater.inflate(R.layout.preview_holder_date_text, parent, false);
                return new DateTextHolder(view);
            case 3:
                view = inflater.inflate(R.layout.preview_holder_section, parent, false);
                return new SectionHolder(view);
            default:
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Switches on the holder's type, not on the item's class. The item cast in each case must
        // match what getItemViewType returned for this position, or a ClassCastException follows.
        switch (holder.getItemViewType()) {
            case 0:
                PersonHolder personHolder = (PersonHolder) holder;
                PersonHolder.PersonItem personItem = (PersonHolder.PersonItem) item;
                personHolder.setText(personItem.getText());
                personHolder.setMidContent(personItem.getSubtitle());
                // The subtitle fills the mid content and the title fills the sub content.
                personHolder.setSubContent(personItem.getTitle());
                break;
            case 1:
                PersonDetailsHolder personDetailsHolder = (PersonDetailsHolder) holder;
                PersonDetailsHolder.PersonDetailItem detailItem = (PersonDetailsHolder.PersonDetailItem) item;
                personDetailsHolder.setText(detailItem.getText());
                personDetailsHolder.setIcon(detailItem.getIconResId());
                break;
            case 3:
                SectionHolder sectionHolder = (SectionHolder) holder;
                // Section rows bind a plain TextItem, not one of its subtypes.
                PreviewTextHolder.TextItem textItem = (PreviewTextHolder.TextItem) item;
                sectionHolder.setText(textItem.getText());
                break;
            case 4:
                DBDetails details = (DBDetails) item;
                DateTextHolder dateHolder = (DateTextHolder) holder;
                dateHolder.setText(details.getName());
                dateHolder.showDate(details.getExpiredDate());
                break;
            default:
                throw new IllegalArgumentException("Wrong view type: " + holder.getItemViewType());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // items of this base adapter carry their own view type
        if (item instanceof TypedItem) {
            return ((TypedItem) item).getViewType();
        } else {
            // Items that are not TypedItem end here; subclasses map their own data classes to
            // types before falling back to this method.
            throw new IllegalStateException("Wrong view type");
        }

    }
}
