/*
 * Feeds a RecyclerView a mixed list of rows, where each entry picks one of seven holder kinds
 * numbered 0 to 6, and the adapter inflates, binds and partly unbinds the matching holder.
 * getItemViewType reads the number off the entry, onCreateViewHolder maps it to a layout and
 * holder class, and onBindViewHolder casts the same entry to the item class that holder expects.
 * The listener and classifier stored through the chained setters are handed to holders at bind
 * time and cleared from some holders on recycling. The list is shared with the caller and edited
 * in place by the insert and remove methods, each of which sends the matching change notice.
 */
package pl.velrolor.seamansbook.adapters.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.CalendarHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.ProgressHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.SummaryHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.TaskFormHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.TaskHistoryHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.TextViewHolder;
import pl.velrolor.seamansbook.adapters.calendar.viewholders.TimePeriodSummary;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.velrolor.seamansbook.callbacks.date.CalendarMapper;
import pl.velrolor.seamansbook.callbacks.date.DateListener;
import pl.velrolor.seamansbook.callbacks.date.EventCallback;
import pl.velrolor.seamansbook.dao.DBTaskGroup;
import pl.itcraft.seamansbook.R;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @SuppressWarnings("WeakerAccess")
    private List<Object> items;
    /**
     * These three are read on every bind, so a value set later only reaches rows bound after that.
     */
    private DateListener dateSelectionListener;
    private EventCallback taskFormListener;
    private CalendarMapper dayClassifier;

    @SuppressWarnings("unused")
    private CalendarAdapter() {
    }

    /**
     * Keeps the given list itself, so the insert and remove methods change the caller's list, and
     * it must support add and remove for them to work.
     */
    public CalendarAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any number outside 0 to 6 reaches default and throws IllegalArgumentException; each
        // layout is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        switch (viewType) {
            case 0:
                View summaryView = inflater.inflate(R.layout.calendar_adapter_summary_holder, parent, false);
                return new SummaryHolder(summaryView);
            case 1:
                View textView = inflater.inflate(R.layout.calendar_holder_text, parent, false);
                return new TextViewHolder(textView);
            case 2:
                View progressView = inflater.inflate(R.layout.calendar_adapter_progress_holder, parent, false);
                return new ProgressHolder(progressView);
            case 3:
                View summaryYearView = inflater.inflate(R.layout.calendar_adapter_year_summary, parent, false);
                return new TimePeriodSummary(summaryYearView);
            case 4:
                View calendarView = inflater.inflate(R.layout.calendar_adapter_calendar_holder, parent, false);
                return new CalendarHolder(calendarView);
            case 5:
                View taskFormView = inflater.inflate(R.layout.calendar_adapter_insert_holder, parent, false);
                return new TaskFormHolder(taskFormView);
            case 6:
                View history = inflater.inflate(R.layout.calendar_adapter_history, parent, false);
                return new TaskHistoryHolder(history);
            default:
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type, not the entry's class, chooses the cast, so an entry whose class
        // does not match its reported type throws ClassCastException here.
        Object item = items.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                SummaryHolder summaryHolder = (SummaryHolder) holder;
                summaryHolder.bind((SummaryHolder.SummaryItem) item);
                break;
            case 1:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.bind((TextViewHolder.TextItem) item);
                break;
            case 2:
                ProgressHolder progressHolder = (ProgressHolder) holder;
                progressHolder.bind((ProgressHolder.ProgressItem) item);
                break;
            case 3:
                TimePeriodSummary summaryYearHolder = (TimePeriodSummary) holder;
                summaryYearHolder.bind((TimePeriodSummary.SummaryItem) item);
                summaryYearHolder.setListener(dateSelectionListener);
                break;
            case 4:
                CalendarHolder calendarHolder = (CalendarHolder) holder;
                CalendarHolder.CalendarItem calendarItem = (CalendarHolder.CalendarItem) item;
                // The classifier has to be set before bind, because bind builds the day decorators
                // from whatever classifier the holder holds at that moment.
                calendarHolder.setDayClassifier(dayClassifier);
                calendarHolder.bind(calendarItem);
                calendarHolder.setDateSelectionListener(dateSelectionListener);
                break;
            case 5:
                TaskFormHolder taskFormHolder = (TaskFormHolder) holder;
                taskFormHolder.bind((TaskFormHolder.TaskData) item);
                taskFormHolder.setListener(taskFormListener);
                break;
            case 6:
                TaskHistoryHolder taskHistoryHolder = (TaskHistoryHolder) holder;
                taskHistoryHolder.bind((DBTaskGroup) item);
                taskHistoryHolder.setListener(dateSelectionListener);
                break;
            default:
                throw new IllegalArgumentException("Wrong view type: " + holder.getItemViewType());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Every holder this adapter creates must extend BaseViewHolder, or this cast throws.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        switch (baseViewHolder.getItemViewType()) {
            // Case 3 clears its listener and then falls through into the empty cases 0 to 2.
            case 3:
                ((TimePeriodSummary) holder).setListener((IntSelectionListener) null);
                // No need to set null since they don't have listeners.
            case 0:
            case 1:
            case 2:
                break;
            case 4:
                ((CalendarHolder) holder).setDayClassifier(null);
                break;
            case 5:
                ((TaskFormHolder) holder).setListener(null);
                break;
            case 6:
                ((TaskHistoryHolder) holder).setListener(null);
                break;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, while getItemViewType and getItem still index into it
        // directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // History entries carry no view type of their own, so they are recognised by class and
        // given type 6 before the cast below.
        if (items.get(position) instanceof DBTaskGroup) {
            return 6;
        }
        BaseViewHolder.AdapterItem item = (BaseViewHolder.AdapterItem) items.get(position);
        return item.getViewType();
    }

    // Data handling
    public void setItems(List<Object> items) {
        // Only swaps the reference; no change notice is sent here.
        this.items = items;
    }

    /**
     * position may range from 0 to the current size; the list's add throws
     * IndexOutOfBoundsException beyond that.
     */
    public void insertItem(Object item, int position) {
        this.items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Adds the whole history list at position and reports one range of the same size, so an empty
     * list adds and reports nothing.
     */
    public void insertItems(int position, List<DBTaskGroup> calendarHistory) {
        items.addAll(position, calendarHistory);
        notifyItemRangeInserted(position, calendarHistory.size());
    }

    // Removes the given number of items following the start position.
    public void removeRange(int start, int size) {
        // Worked example: start 2 and size 3 give endPosition 5, and the loop removes indices 5, 4
        // and 3, going downward so no removal shifts an index still to be removed, while the item
        // at start stays.
        int endPosition = start + size;
        for (int endIndex = endPosition; endIndex > start; endIndex--) {
            items.remove(endIndex);
        }
        // The removed block begins at start + 1, which is why the notice uses that position with
        // the same count.
        notifyItemRangeRemoved(start + 1, size);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Each setter returns the adapter so calls can be chained, and only stores the value for later
     * binds.
     */
    public CalendarAdapter setTaskFormListener(EventCallback taskFormListener) {
        this.taskFormListener = taskFormListener;
        return this;
    }

    public CalendarAdapter setDayClassifier(CalendarMapper dayClassifier) {
        this.dayClassifier = dayClassifier;
        return this;
    }

    public CalendarAdapter setDateSelectionListener(DateListener dateSelectionListener) {
        this.dateSelectionListener = dateSelectionListener;
        return this;
    }

}
