/*
 * Feeds a RecyclerView from one mixed list. AdapterItem entries give their own view type (0 menu,
 * 1 filter, 3 simple image), and every other object is treated as a DBJobsOffer of type 2.
 * onCreateViewHolder inflates the layout for the type, and onBindViewHolder casts the item back to
 * fill the holder using listeners set beforehand. replaceItems and replaceJobs treat index 0 as
 * filter data and keep it first. No method here sends notify calls after the list changes.
 */
package pl.velrolor.seamansbook.adapters.jobs;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.adapters.SimpleViewHolder;
import pl.velrolor.seamansbook.adapters.jobs.viewholders.Filter;
import pl.velrolor.seamansbook.adapters.jobs.viewholders.JobHolder;
import pl.velrolor.seamansbook.adapters.jobs.viewholders.Menu;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DBJobsOffer;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.itcraft.seamansbook.R;

public class JobsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor keeps the caller's list object itself, so later changes to it show up here.
     */
    private List<Object> items;
    /**
     * Read only when a job holder is created, so setCallback must run before the first job row is
     * built; later changes do not reach existing holders.
     */
    private JobActionListener callback = null;
    private Menu.MenuActionListener menuListener = null;

    private Filter.FilterListener filterListener;
    /**
     * The Filter holder bound most recently, used by applyFilter; it is null until a filter row is
     * bound.
     */
    private Filter filter;

    private JobsAdapter(){

    }

    public JobsAdapter(List<Object> items){
        this.items = items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: { // menu
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_holder, parent, false);
                holder = new Menu(root);
                break;
            }
            case 1: { // filter
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_holder, parent, false);
                holder = new Filter(root);
                break;
            }

            case 2: { // job offer
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_item_viewholder, parent, false);
                // The callback is captured once per holder at creation.
                holder = new JobHolder(root, callback);
                break;
            }

            case 3: { // simple image
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_image_view, parent, false);
                holder = new SimpleViewHolder(root);
                break;
            }

            default: {
                throw new IllegalArgumentException("Wrong view type: " + viewType);
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case 2: {
                JobHolder jobHolder = (JobHolder) holder;
                DBJobsOffer job = (DBJobsOffer) items.get(position);
                // Prefers the offer's free-text position description. Otherwise it looks up the
                // position entry by type id and shows its key.
                if(job.getPositionDescription() != null){
                    jobHolder.bind(job.getPositionDescription(), job.getStartDate(), job.getStatus(), job.getId());
                }else {
                    jobHolder.bind(DaoRW.getInstance().getPosition(job.getPositionTypeId()).getKey(), job.getStartDate(), job.getStatus(), job.getId());
                }

                break;
            }

            case 0: {
                ((Menu) holder).setListener(menuListener);
                break;
            }

            case 1: {

                Filter.FilterData filterData = (Filter.FilterData) getItem(position);
                // Remembered so applyFilter can push a country selection into the filter row.
                filter = (Filter) holder;
                filter.setFilterListener(filterListener);
                filter.applyFilterData(filterData);

                break;
            }

            case 3:{
                break;
            }

            default: {
                Log.e(JobsAdapter.class.getSimpleName(),"Unsupported view type");
                break;
            }

        }

    }

    /**
     * Does nothing until a filter row has been bound at least once.
     */
    public void applyFilter(long countryId){
        if(filter != null){
            filter.selectCountry(countryId);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears the menu listener on recycle; onBindViewHolder sets it again when the holder is
        // reused.
        if (holder instanceof Menu) {
            ((Menu) holder).clearListener();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // An AdapterItem must carry a type from 0 to 3, because onCreateViewHolder throws
        // IllegalArgumentException for any other.
        if (item instanceof BaseViewHolder.AdapterItem)
            return ((BaseViewHolder.AdapterItem) item).getViewType();

        // any other item is a job offer
        return 2;
    }

	@Override
	public int getItemCount() {
        return items.size();
	}

    @Override
    public long getItemId(int position) {
        // Position 0 gets -1. Any later position must hold a DBJobsOffer, whose id becomes the
        // item id.
        if (position>0){
            return ((DBJobsOffer)items.get(position)).getId();
        }
        return -1;
    }

    public void removeItem(int position) {
        items.remove(position);
    }

    public void addItem(int position, Object item) {
        items.add(position, item);
    }

    public void setCallback(JobActionListener callback) {
        this.callback = callback;
    }

    public void setMenuListener(Menu.MenuActionListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setFilterListener(Filter.FilterListener filterListener){
        this.filterListener = filterListener;
    }

    public int indexOfJob(long jobId){
        // Scans in order and checks job offers only, returning the first matching index or -1 if
        // none matches.
        for (int i=0;i<items.size(); i++){
            Object item = items.get(i);
            if(item instanceof DBJobsOffer){
               if(((DBJobsOffer)item).getId() == jobId){
                   return i;
               }
            }
        }
        return -1;
    }

    // keeps the first item (filter data) at the top
    public void replaceItems(List<Object> items){
        // Needs a non-empty list, since index 0 is read before anything is replaced.
        Object filterData = this.items.get(0);
        // Empties the old list object before dropping it, which also empties it for any other
        // holder of it.
        this.items.clear();
        // The given list becomes the adapter's list, and the old first item is inserted into it at
        // index 0.
        this.items = items;
        this.items.add(0, filterData);
    }

    public void replaceJobs(List<DBJobsOffer> allJobs) {
        // Keeps the same list object and copies the jobs into it. For example, filter plus 3 old
        // jobs, given 2 new jobs, becomes filter followed by the 2 new jobs, size 3.
        Object filterData = items.get(0);
        items.clear();
        for(DBJobsOffer job : allJobs) {
            items.add(job);
        }
        items.add(0, filterData);
    }

    /**
     * onSelected reports a tapped row's position; onJobBanned reports a banned job's id and
     * adapter position.
     */
    public interface JobActionListener extends IntSelectionListener {

        void onJobBanned(long id, int position);

    }

}
