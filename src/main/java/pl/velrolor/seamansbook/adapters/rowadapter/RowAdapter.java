/*
 * Drives a RecyclerView form built from a mixed list of objects. Each position's view type comes
 * from its item: a StaticDataHolder reports its own type, and the listed database entities and
 * plain strings get type 3. onCreateViewHolder builds the matching holder, and onBindViewHolder
 * casts the item to the data that holder expects. Listeners set on the adapter reach holders
 * either when the holders are created or on every bind, so set them before the list is shown.
 * removeItem deletes rows and records the stored ids of removed rows for the caller to read later.
 */
package pl.velrolor.seamansbook.adapters.rowadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.ButtonHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DoubleDateHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.EducationField;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Field;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Header;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Preview;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.SpinnerHolder;
import pl.velrolor.seamansbook.callbacks.ItemListener;
import pl.velrolor.seamansbook.callbacks.ScreenActions;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.model.simple.SimpleIdObject;
import pl.itcraft.seamansbook.R;

public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "RowAdapter";
    /**
     * Id pairs of removed rows that already had a stored id; kept until clearRemovedItems.
     */
    private List<SimpleIdObject> removedItems = new ArrayList<>();
    /**
     * The caller's list is used directly, not copied; removeItem changes it, and changes made
     * elsewhere must be followed by notify calls.
     */
    protected List<Object> items;
    /**
     * Given to date spinner and education field holders only when those holders are created.
     */
    private ScreenActions dataListener;
    /**
     * Given to button rows on each bind and taken away when they are recycled.
     */
    private View.OnClickListener clickListener;
    /**
     * Passed to every preview row as its read-only flag.
     */
    private boolean previewEnabled;

    /**
     * Given to labeled spinner rows on each bind, before their data.
     */
    private ItemListener holderCallback;

    public RowAdapter(List<Object> list) {
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 to 4 and 6 to 8 are built here; type 5 and any other value fall through to the
        // exception.
        switch (viewType) {
            case 0: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_adapter_header,
                        parent, false);
                return new Header(convertView);
            }
            case 1: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adapter_field,
                        parent, false);
                return new Field(convertView);
            }
            case 2: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_adapter_spinner_date_view, parent, false);
                // The data listener is read now, so holders created before setDataListener keep
                // the value it had then.
                return new DateSpinner(convertView, dataListener);
            }
            case 3: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_adapter_preview,
                        parent, false);
                return new Preview(convertView);
            }
            case 4: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_adapter_field_short,
                        parent, false);
                return new EducationField(convertView, dataListener);
            }
            case 6: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_adapter_button, parent, false);
                return new ButtonHolder(convertView);
            }
            case 7: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_adapter_labeled_spinner, parent, false);
                return new SpinnerHolder(convertView);
            }
            case 8: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_adapter_double_date_holder, parent, false);
                return new DoubleDateHolder(convertView);
            }
        }
        // Reached for -1, which getItemViewType returns for unknown item classes, and for any type
        // not listed above.
        throw new IllegalArgumentException("Wrong view type");
    }

    @Override
    public void
    onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = getItem(position);
        // The holder's type picks the cast, so the item at this position must be of the class that
        // type expects.
        switch (holder.getItemViewType()) {
            case 0: {
                ((Header) holder).setTitle(((Header.HeaderEntry) item).getTitle());
                break;
            }
            case 1:
                ((Field) holder).bind(item);
                break;
            case 2:
                DateSpinner dateView = (DateSpinner) holder;
                dateView.bind(item, position);
                break;
            case 3:
                Preview preview = (Preview) holder;
                // A type 3 row accepts several item classes; each database class is wrapped in a
                // preview entry with a fixed details type.
                if (item instanceof Preview.PreviewEntry) {
                    preview.bind(item);
                }
                else if (item instanceof String) {
                    // A plain string fills only the content, and no entry is bound.
                    preview.setContent((String) item);
                }
                else if (item instanceof DBDetails) {
                    DBDetails details = ((DBDetails) item);
                    // The entry keeps the converted data together with the entity's own type, and
                    // the same type is then shown on the holder.
                    Preview.PreviewEntry entry = new Preview.PreviewEntry(DataObject.getFromEntity(details), details.getType());
                    preview.bind(entry);
                    preview.setContent(details.getName());
                    preview.setDetailsType(details.getType());
                    preview.setDate(details.getExpiredDate());
                }
                else if (item instanceof DBEducation) {
                    DBEducation education = (DBEducation) item;
                    // Education rows always use details type 6 for both entry and display.
                    Preview.PreviewEntry entry = new Preview.PreviewEntry(DataObject.getFromEntity(education), 6);
                    preview.bind(entry);
                    preview.setContent(education.getSchoolName());
                    preview.setDetailsType(6);
                    preview.setDate(education.getEndDate());
                }
                else if (item instanceof DBCourseGmdss) {
                    DBCourseGmdss gmdss = (DBCourseGmdss) item;
                    // This branch sets no details type on the holder, unlike the details and education
                    // branches.
                    Preview.PreviewEntry entry = new Preview.PreviewEntry(DataObject.getFromEntity(gmdss), 5);
                    preview.bind(entry);
                    preview.setContent(gmdss.getCountry());
                    preview.setDate(gmdss.getExpiredDate());
                }
                else {
                    // Reached when an item reports type 3 but is none of the classes above.
                    throw new IllegalStateException("Wrong AbstractDao instance");
                }
                // Applied after every branch, so each preview row takes the adapter's current flag
                // on each bind.
                preview.setReadOnly(previewEnabled);
                break;
            case 4:
                ((EducationField) holder).bind(item);
                break;
            case 6:
                ButtonHolder button = (ButtonHolder) holder;
                ButtonHolder.ButtonData buttonData = (ButtonHolder.ButtonData) item;
                button.setButtonText(buttonData.getTextResId());
                button.setClickListener(clickListener);
                break;
            case 7:
                SpinnerHolder spinnerHolder = (SpinnerHolder) holder;
                // The listener is set first, so it is already present when bind runs.
                spinnerHolder.setListener(holderCallback);
                spinnerHolder.bind(item);
                break;
            case 8:
                DoubleDateHolder doubleDateHolder = (DoubleDateHolder) holder;
                doubleDateHolder.bind(item);
                break;
            default:
                // Holders built by this class only have the types handled above; a subclass that
                // builds extra types must bind them itself before deferring here.
                throw new IllegalStateException("Wrong view type");
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Button rows drop the click listener set in onBindViewHolder, so a reused row does not
        // keep it until it is bound again.
        if (holder.getItemViewType() == 6) {
            ((ButtonHolder) holder).clearClickListener();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
	public int getItemViewType(int position) {
		// Preview-type rows may be raw entities or strings instead of StaticDataHolder items.
		Object item = items.get(position);
		if (item instanceof StaticDataHolder) {
			return ((StaticDataHolder) item).getViewType();
		}
		else if (item instanceof DBDetails || item instanceof DBEducation || item instanceof DBCourseGmdss ||
				item instanceof String) {
			return 3;
		}
		// -1 makes onCreateViewHolder throw, so in this adapter every item must be one of the
		// classes above.
		return -1;
	}

	/**
	 * This is the live list; edits made through it bypass removeItem's id tracking.
	 */
	public List<Object> getItems() {
        return items;
    }

    public void removeItem(int position) {
        // Only StaticDataHolder items can be removed; a row holding a raw entity or string fails
        // this cast.
        StaticDataHolder holder = (StaticDataHolder) getItem(position);
        if (holder.getViewType() == 3) {
            // A type 3 item that reaches here must be a PreviewEntry.
            Preview.PreviewEntry previewEntry = (Preview.PreviewEntry) getItem(position);
            // A negative id marks a row that was never stored, so nothing is recorded. Example: a
            // PreviewEntry with details type 6 and item id 12 adds (6, 12), while the same entry
            // with id -1 is simply dropped.
            if (previewEntry.getItemId() >= 0) {
                removedItems.add(new SimpleIdObject(previewEntry.getDetailsType(), previewEntry.getItemId()));
            }
        }
        else if (holder.getViewType() == 2) {
            // A type 2 item must be a DateSpinnerData, and its id follows the same rule.
            DateSpinner.DateSpinnerData dateSpinnerData = (DateSpinner.DateSpinnerData) getItem(position);
            if (dateSpinnerData.getId() >= 0) {
                removedItems.add(new SimpleIdObject(dateSpinnerData.getDetailsType(), dateSpinnerData.getId()));
            }
        }
        // The list changes before the notify call, so getItemCount already reflects the removal
        // when the view reacts.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clearRemovedItems() {
		// Call this after the recorded removals have been handled, or they will be reported again.
		removedItems.clear();
	}

	/**
	 * The live list is returned, not a copy; clearRemovedItems empties what callers hold.
	 */
	public List<SimpleIdObject> getRemovedItems() {
        return removedItems;
    }

    private Object
            getItem(int position) {
        return items.get(position);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Rows already bound keep the old listener until they are bound again.
        this.clickListener = clickListener;
    }

    public void setDataListener(ScreenActions dataListener) {
        this.dataListener = dataListener;
    }

    public void setHolderCallback(ItemListener holderCallback) {
        // Spinner rows already bound keep the previous callback until they are rebound.
        this.holderCallback = holderCallback;
    }
}
