/*
 * Shows job offers in a recycler list whose row 0 is a header (a menu row or a filter row),
 * followed by job rows or one empty-state row. onStart builds the list from the local database
 * with buildJobList, wires the adapter and calls onRefresh. onRefresh fetches offers (the
 * profiled-offers API for logged-in users, the remote sync for guests) and then calls reloadJobs
 * to rebuild the rows. Position and department filters live on the parent fragment's
 * LongSettingsActivity and in AppPreferences, and the filter header only mirrors them. Bans with
 * undo, filter changes and country changes update the database and the adapter and schedule
 * category syncs, while navigation is posted on EventBus.
 */
package pl.velrolor.seamansbook.fragments.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.activities.LongSettingsActivity;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.adapters.SimpleViewHolder.EmptyStateItem;
import pl.velrolor.seamansbook.adapters.jobs.JobsAdapter;
import pl.velrolor.seamansbook.adapters.jobs.viewholders.Filter;
import pl.velrolor.seamansbook.adapters.jobs.viewholders.JobHolder;
import pl.velrolor.seamansbook.adapters.jobs.viewholders.Menu;
import pl.velrolor.seamansbook.api.ProgressAwareCallback;
import pl.velrolor.seamansbook.api.UserApi;
import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.api.data.jobs.JobsOfferApi;
import pl.velrolor.seamansbook.callbacks.ProgressListener;
import pl.velrolor.seamansbook.callbacks.VoidCallback;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DBJobsOffer;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.InformationFragment;
import pl.velrolor.seamansbook.fragments.RecyclerFragment;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.data.JobOffersResponseDto;
import pl.velrolor.seamansbook.model.api.user.User;
import pl.velrolor.seamansbook.remote.RemoteSync;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.DtoMapper;
import pl.velrolor.seamansbook.utils.ViewHelper;
import pl.velrolor.seamansbook.values.DataChangedEvent;
import pl.itcraft.seamansbook.R;

public class JobsBasketFragment extends RecyclerFragment implements
        SwipeRefreshLayout.OnRefreshListener, JobsAdapter.JobActionListener,
        Filter.FilterListener, Menu.MenuActionListener, ProgressListener, TabFragment.TabPageListener {

    public static final String TAG = "JobsBasketFragment";

    /**
     * Filled by the view binding and set to null on unbind. onStart sets its refresh listener and
     * onStop clears it.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by showProgress and dismissed by hideProgress; this fragment is the ProgressListener
     * passed to ProgressAwareCallback in onCountryChanged.
     */
    private ProgressDialog progressDialog;

    // Api
    private JobsOfferApi jobsOfferApi;
    private UserApi userApi;

    public static JobsBasketFragment newInstance() {
        return new JobsBasketFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both API objects are created here, so they exist before onStart calls onRefresh.
        jobsOfferApi = new JobsOfferApi(getContext());
        userApi = new UserApi(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options menu, so onPrepareOptionsMenu can tint the filter icon.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first rows come from the local database, so the list shows at once; onRefresh then
        // loads fresh offers over them.
        List<Object> items = buildJobList();
        JobsAdapter adapter = new JobsAdapter(items);
        adapter.setCallback(this);
        adapter.setMenuListener(this);
        adapter.setFilterListener(this);
        // Stored in the inherited adapter field, which every other method casts back to
        // JobsAdapter.
        this.adapter = adapter;
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.mRecyclerView.setAdapter(this.adapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A load starts on every onStart, not only on a swipe.
        onRefresh();
    }

    @Override
    public void refresh() {
        // jobs are loaded in onStart and on swipe refresh
    }

    @Override
    public void onStop() {
        // The spinner is stopped and the listener detached, so a stopped fragment does not start a
        // load; the next onStart attaches it again.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(null);
        super.onStop();
    }

    /**
     * An id of -1 rebuilds all rows below the header. Any other id inserts that job from the
     * database at index 1, just below the header.
     */
    public void showJobOffer(long id) {
        JobsAdapter adapter = (JobsAdapter) this.adapter;
        if (mRecyclerView != null) {
            if (id == -1){
                ArrayList<Object> jobs = new ArrayList<>();
                List<DBJobsOffer> items = DaoRW.getJobs();
                // The jobs are shown only when the first job's position type resolves in the
                // dictionary; otherwise one empty-state row replaces them.
                if (!items.isEmpty() && DaoRW.getInstance().getPosition(items.get(0).getPositionTypeId()) != null) {
                    jobs.addAll(items);
                } else {
                    jobs.add(new EmptyStateItem(3));
                }
                // The replacement list has no header item: replaceItems puts the current header
                // back at index 0, and the jobs or the empty state follow it.
                adapter.replaceItems(jobs);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addItem(1, (DBJobsOffer) DaoRW.getJob(id));
                adapter.notifyItemInserted(1);
                mRecyclerView.scrollToPosition(1);
            }
        }
    }

    /**
     * Swaps the header at index 0: the filter row when enabled, the menu row otherwise. The filter
     * row is seeded with the activity's position, department and country and the stored
     * notification flag.
     */
    public void setFilterMode(boolean enabled) {
        BaseViewHolder.AdapterItem item;
        if (enabled)
            item = new Filter.FilterData(1);
        else
            item = new pl.velrolor.seamansbook.adapters.jobs.viewholders.Menu.MenuItem(0);

        // Only the filter row built above takes this branch; the menu row gets no filter data.
        if (item.getViewType() == 1) {
            LongSettingsActivity activity = (LongSettingsActivity) getParentFragment().getActivity();
            if (activity != null) {
                Filter.FilterData filterData = (Filter.FilterData) item;
                filterData.setPositionId(activity.getJobFilterPrimary());
                filterData.setDepartmentId(activity.getJobFilterSecondary());
                filterData.setCountryId(activity.getCountryId());
                filterData.setNotificationsEnabled(AppPreferences.isJobNotification(activity.getApplicationContext()));
            }
        }

        JobsAdapter adapter = (JobsAdapter) this.adapter;
        // The header is removed and added back at index 0, so the count stays the same and
        // notifyItemChanged(0) is enough.
        adapter.removeItem(0);
        adapter.addItem(0, item);
        adapter.notifyItemChanged(0);
        mRecyclerView.scrollToPosition(0);
    }


    /**
     * Opens the details tab only when the row is attached, the job dictionaries are present
     * (hasJobsDicts(true)) and the row is not marked deleted.
     */
    @Override
    public void onSelected(int position) {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        boolean isAnyDictFilled = DaoRW.getInstance().hasJobsDicts(true);
        int itemCount = mRecyclerView.getAdapter().getItemCount();
        // The view lookup returns null for a row that is not attached, and then the click is
        // ignored.
        View viewAtPosition = mLayoutManager.findViewByPosition(position);

        if (viewAtPosition != null && isAnyDictFilled) {
            // The cast assumes that the row at this position is a job row.
            JobHolder holder = (JobHolder) mRecyclerView.getChildViewHolder(viewAtPosition);

            if (holder != null && !holder.isDeleted()) {
                // The job id is taken from the adapter and captured as final, so the factory can
                // build the details fragment later.
                final long id = mRecyclerView.getAdapter().getItemId(position);
                EventBus.getDefault().post(new TabFragment.TabSpec(JobOfferDetailsFragment.TAG, new ActivityFragments.FragmentFactory() {
                    @Override
                    public Fragment createFragment() {
                        return JobOfferDetailsFragment.newInstance(id);
                    }
                }, true));
            }
        }
    }

    /**
     * Bans the job in the database, deletes its messages, removes the row, schedules a "joboffer"
     * sync and posts DataChangedEvent. It then posts a message with an undo action that reverses
     * the ban and puts the row back.
     */
    @Override
    public void onJobBanned(final long jobId, final int position) {
        final JobsAdapter jobsAdapter = (JobsAdapter) adapter;
        DaoRW.getInstance().banJobOffer(jobId);
        DaoRW.deleteMessage(jobId, 10);
        jobsAdapter.removeItem(position);
        jobsAdapter.notifyItemRemoved(position);
        SyncScheduler.syncCategories(getActivity(), "joboffer");
        EventBus.getDefault().post(new DataChangedEvent());

        EventBus.getDefault().post(new MainActivity.ActionMessageEvent(R.string.action_delete_job, R.string.action_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo restores the ban in the database first, so the load below finds the job
                // again.
                DaoRW.getInstance().restoreJobOffer(jobId);
                SyncScheduler.syncCategories(getActivity(), "joboffer");
                final DBJobsOffer restoredJob = (DBJobsOffer) DaoRW.getInstance().getEntityByParam(new DaoRW.SingleEntityQueryBuilder() {
                    @Override
                    public Object buildSingleEntityQuery(DaoSession daoSession) {
                        return daoSession.getDBJobsOfferDao().load(jobId);
                    }
                });
                // If the list had been reduced to the empty-state row (view type 3) at index 1,
                // that row is removed before the job is put back.
                if (jobsAdapter.getItem(1) instanceof EmptyStateItem) {
                    if (((EmptyStateItem) jobsAdapter.getItem(1)).getViewType() == 3) {
                        jobsAdapter.removeItem(1);
                        jobsAdapter.notifyItemRemoved(1);
                    }
                }
                // The job goes back at its old index: a job banned at position 3 returns at
                // position 3.
                jobsAdapter.addItem(position, restoredJob);
                jobsAdapter.notifyItemInserted(position);
            }
        }));

        // A count of 1 means only the header is left. Example: header plus one job, ban it, count
        // 1, buildJobList gives menu plus empty state, the menu is dropped, and replaceItems keeps
        // the current header, giving header plus empty state.
        if (jobsAdapter.getItemCount() == 1) {
            List<Object> items = buildJobList();
            // buildJobList always puts a menu row first, and replaceItems supplies the current
            // header itself.
            items.remove(0);
            jobsAdapter.replaceItems(items);
            jobsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tints the filter icon when any filter is active: a position or department id above 0, job
     * notifications off, or a country mismatch.
     */
    @Override
    public void onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Assumes this fragment sits inside a parent fragment; the activity may be null, and then
        // no filter counts as active.
        LongSettingsActivity activity = (LongSettingsActivity) getParentFragment().getActivity();
        boolean isAnyFilterActive = activity != null &&
                (activity.getJobFilterPrimary() > 0 || activity.getJobFilterSecondary() > 0 ||
                        !AppPreferences.isJobNotification(getActivity().getApplicationContext()) ||
                        isCountryMismatch()
                );

        MenuItem filter = menu.findItem(R.id.menu_filter);
        if ( filter != null ) {
            if ( isAnyFilterActive )
                filter.getIcon().setColorFilter(0xFFFF5500, PorterDuff.Mode.SRC_ATOP);
            else
                filter.getIcon().clearColorFilter();
        }
    }

    /**
     * Profile opens tab 0 and info posts an information tab. Filter toggles only when all
     * dictionaries are present; otherwise it posts a message about missing dictionaries. Other ids
     * go to onOptionsItemSelected.
     */
    @Override
    public boolean onTabMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_profile:
                openTabs(0, false);
                return true;
            case R.id.menu_info:
                EventBus.getDefault().post(new TabFragment.TabSpec(InformationFragment.TAG, new ActivityFragments.FragmentFactory() {
                    @Override
                    public Fragment createFragment() {
                        return InformationFragment.newInstance();
                    }
                }, false));
                return true;
            case R.id.menu_filter:
                DaoRW dao = DaoRW.getInstance();
                if (!dao.hasAllDicts()) {
                    EventBus.getDefault().post(new MainActivity.ActionMessageEvent(R.string.offline_missing_dicts));
                } else {
                    toggleFilter(item);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Flips the item's checked state. Checked gives the tinted icon and the filter header.
     * Unchecked gives the menu header and clears the tint only when no filter is still active,
     * using the same test as onPrepareOptionsMenu.
     */
    public void toggleFilter(MenuItem item) {
        item.setChecked(!item.isChecked());
        boolean isAnyFilterActive;
        Drawable drawable = ViewHelper.getDrawableCompat(getContext(), R.drawable.ic_filter);

        if (item.isChecked()) {
            drawable.setColorFilter(0xFFFF5500, PorterDuff.Mode.SRC_ATOP);
            setFilterMode(true);
        } else {
            LongSettingsActivity activity = (LongSettingsActivity) getParentFragment().getActivity();
            isAnyFilterActive = activity != null &&
                    (activity.getJobFilterPrimary() > 0 || activity.getJobFilterSecondary() > 0 ||
                            !AppPreferences.isJobNotification(getActivity().getApplicationContext()) ||
                            isCountryMismatch()
                    );
            if (!isAnyFilterActive)
                drawable.clearColorFilter();
            setFilterMode(false);
        }
        // The icon is set on the item in both branches, after the tint is chosen.
        item.setIcon(drawable);
    }

    /**
     * Compares the backend id of the first passport country with the stored country id, and counts
     * only for logged-in users. With no passport country the value is 0, so any nonzero stored
     * country counts as a mismatch.
     */
    private boolean isCountryMismatch() {
        DBDictionary firstPassportCountry = DaoRW.getInstance().getFirstPassportCountry();
        long filterCountry = firstPassportCountry != null ?  firstPassportCountry.getBackendId() : 0;
        long country = AppPreferences.getCountryId(getContext());
        return AppPreferences.isUserLoggedIn(getContext()) && filterCountry != country;
    }

    @Override
    public void onMenuItemSelected(int option) {
        // Menu-row options are passed to openTabs with the flag true, while the profile menu item
        // uses false.
        openTabs(option, true);
    }

    /**
     * Stores the new filter on the activity and copies it into the filter row, if that row is
     * shown, without notifying the adapter. It then reloads the rows and schedules a "settings"
     * sync.
     */
    @Override
    public void onFiltersChanged(long positionId, long departmentId) {
        LongSettingsActivity activity = (LongSettingsActivity) getParentFragment().getActivity();
        JobsAdapter jobsAdapter = (JobsAdapter) adapter;
        activity.setJobFilterPrimary(positionId);
        activity.setJobFilterSecondary(departmentId);
        if (jobsAdapter.getItem(0) instanceof Filter.FilterData) {
            Filter.FilterData filterData = (Filter.FilterData) jobsAdapter.getItem(0);
            filterData.setPositionId(positionId);
            filterData.setDepartmentId(departmentId);
        }

        reloadJobs(positionId, departmentId);
        SyncScheduler.syncCategories(getActivity(), "settings");
    }

    /**
     * Called after filter changes and when a refresh or remote sync completes.
     */
    private void reloadJobs(long positionId, long departmentId) {
        JobsAdapter jobsAdapter = (JobsAdapter) adapter;
        List<Object> jobs = new ArrayList<>();
        // With a position or department set, the adapter list is replaced, and replaceItems keeps
        // the header at index 0. With neither set, only the jobs are replaced, and the empty state
        // goes at index 1 when there are none.
        if (positionId > 0 || departmentId > 0) {
            jobs.addAll(DaoRW.getJobs(positionId, departmentId));
            if (jobs.isEmpty()) {
                // When no job matches the filter, one empty-state row stands in for the jobs.
                jobs.add(new EmptyStateItem(3));
            }
            jobsAdapter.replaceItems(jobs);
            jobsAdapter.notifyDataSetChanged();
        } else {
            List<DBJobsOffer> items = DaoRW.getJobs();
            // Only the job rows are replaced here, so the empty-state row has to be added
            // afterwards at index 1.
            jobsAdapter.replaceJobs(items);

            if (items.isEmpty()) {
                jobsAdapter.addItem(1, new EmptyStateItem(3));
            }
            jobsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row 0 holds filter data only while filter mode is on.
     */
    private boolean hasFilterHeader() {
        return ((JobsAdapter) adapter).getItem(0) instanceof Filter.FilterData;
    }

    private void setAdapterCountry(long countryId) {
        JobsAdapter jobsAdapter = (JobsAdapter) adapter;
        // The country filtering itself is done by the adapter's applyFilter.
        jobsAdapter.applyFilter(countryId);
    }

    @Override
    public void onNotificationsChanged(boolean enabled) {
        // Only the preference and a "settings" sync change; the rows are not reloaded.
        AppPreferences.setJobNotification(getActivity().getApplicationContext(), enabled);
        SyncScheduler.syncCategories(getActivity(), "settings");
    }

    /**
     * Acts only when the country differs from the stored one. On a successful save it updates the
     * activity, the filter row and the adapter country, and refreshes 200 ms later. On failure it
     * shows a message and puts the adapter back on the stored country.
     */
    @Override
    public void onCountryChanged(final long countryId) {
        Log.d(TAG, "setCountry: " + String.valueOf(countryId));
        if (AppPreferences.getCountryId(getContext()) != countryId) {
            final User user = AppPreferences.getUser(getContext());
            // The long id is narrowed to int for the user model.
            user.setCountryId((int) countryId);
            userApi.saveUserData(user, new ProgressAwareCallback<BaseDto>(this) {
                @Override
                public void onSuccess(BaseDto baseDto) {
                    super.onSuccess(baseDto);
                    ((LongSettingsActivity) getParentFragment().getActivity()).setCountryId(countryId);
                    updateFilterCountry(countryId);
                    setAdapterCountry(countryId);
                    // The Handler runs the refresh 200 ms later on the looper of the thread that
                    // creates it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRefresh();
                        }
                    }, 200);
                }

                @Override
                public void onFailure(RequestStatus status) {
                    super.onFailure(status);
                    EventBus.getDefault().post(new MainActivity.ActionMessageEvent(
                            status == RequestStatus.OFFLINE ? R.string.error_internet_connection_short : R.string.common_unknown_error));
                    // Puts the adapter back on the stored country, since the save did not go
                    // through.
                    setAdapterCountry(AppPreferences.getCountryId(getContext()));
                }
            });
        }
    }

    /**
     * Changes only the filter row's data object; no adapter notification is sent.
     */
    public void updateFilterCountry(long countryId) {
        if (hasFilterHeader()) {
            JobsAdapter jobsAdapter = (JobsAdapter) adapter;
            Filter.FilterData filterData = (Filter.FilterData) jobsAdapter.getItem(0);
            filterData.setCountryId(countryId);
        }
    }

    /**
     * If the job is not in the adapter (index -1), all rows are rebuilt under the activity's
     * filters. Otherwise that row is swapped for a fresh copy from the database and only that row
     * is notified.
     */
    public void updateJobItem(long id) {
        JobsAdapter adapter = (JobsAdapter) this.adapter;
        int position = adapter.indexOfJob(id);
        LongSettingsActivity activity = (LongSettingsActivity) getParentFragment().getActivity();

        if (position == -1) {
            ArrayList<Object> jobs = new ArrayList<>();
            List<Object> items = DaoRW.getJobs(activity.getJobFilterPrimary(), activity.getJobFilterSecondary());
            // item is null for an empty list, and the check below stops before using it.
            DBJobsOffer item = items.isEmpty() ? null : (DBJobsOffer) items.get(0);
            if (!items.isEmpty() && DaoRW.getInstance().getPosition(item.getPositionTypeId()) != null) {
                jobs.addAll(items);
            } else {
                jobs.add(new EmptyStateItem(3));
            }
            adapter.replaceItems(jobs);
            adapter.notifyDataSetChanged();
        } else {
            DBJobsOffer job = (DBJobsOffer) DaoRW.getJob(id);
            adapter.removeItem(position);
            adapter.addItem(position, job);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Row 0 is always the menu row. Jobs come from the activity's filter when one is set, and
     * otherwise from the full list; a null list from the database is skipped.
     */
    private List<Object> buildJobList() {
        List<Object> jobs = new ArrayList<>();
        LongSettingsActivity activity = (LongSettingsActivity) getParentFragment().getActivity();

        // Checked before the list is built; missing dictionaries force the empty state even when
        // jobs exist.
        boolean isAnyDictFilled = DaoRW.getInstance().hasJobsDicts(false);

        jobs.add(new pl.velrolor.seamansbook.adapters.jobs.viewholders.Menu.MenuItem(0));
        if (activity != null && (activity.getJobFilterPrimary() > 0 || activity.getJobFilterSecondary() > 0)) {
            List<Object> items = DaoRW.getJobs(activity.getJobFilterPrimary(), activity.getJobFilterSecondary());
            if (items != null) {
                jobs.addAll(items);
            }
        } else {
            List<DBJobsOffer> items = DaoRW.getJobs();
            if (items != null) {
                jobs.addAll(items);
            }
        }

        // only the menu header present or dictionaries missing: show the empty state
        if (jobs.size() <= 1 || !isAnyDictFilled) {
            jobs.clear();
            jobs.add(new pl.velrolor.seamansbook.adapters.jobs.viewholders.Menu.MenuItem(0));
            jobs.add(new EmptyStateItem(3));
        }

        return jobs;
    }

    /**
     * Turns the spinner on. Each path below turns it off when its callback finishes.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);

        if (AppPreferences.isUserLoggedIn(getActivity())) {
            jobsOfferApi.getProfiledJobOffers(new ApiCallback() {

                @Override
                public void onSuccess(BaseDto response) {
                    // The response is cast to JobOffersResponseDto; the callback assumes that
                    // type.
                    handleJobOffers((JobOffersResponseDto) response);
                }

                public void handleJobOffers(JobOffersResponseDto response) {
                    // A null offer list leaves the database and the rows unchanged, but the
                    // spinner still stops.
                    if (response.getJobOfferDtos() != null) {
                        // Mapped offers are written to the database before reloadJobs reads them
                        // back.
                        DaoRW.getInstance().writeJobOffers(DtoMapper.toDbJobOffers(response.getJobOfferDtos()), true);
                        // The filter here comes from AppPreferences, while buildJobList reads it
                        // from the activity.
                        long positionId = AppPreferences.getJobFilterPrimary(getContext());
                        long departmentId = AppPreferences.getJobFilterSecondary(getContext());
                        reloadJobs(positionId, departmentId);
                    }
                    // unbind sets the swipe layout to null, so a late callback checks it first.
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(RequestStatus status) {
                    // The parent callback handles the failure before the error message and spinner
                    // reset.
                    super.onFailure(status);
                    EventBus.getDefault().post(new MainActivity.ActionMessageEvent(
                            status == RequestStatus.OFFLINE ? R.string.error_internet_connection_short : R.string.common_unknown_error));
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            // Guests get offers through the remote sync with -1; the list is reloaded when it is
            // done.
            loadOfflineJobs();
        }
    }

    private void loadOfflineJobs() {
        RemoteSync.requestJobOffers(getActivity(), -1L, new VoidCallback() {
            @Override
            public void onDone() {
                // When the binding is already cleared, the reload is skipped as well as the
                // spinner reset.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    reloadJobs(AppPreferences.getJobFilterPrimary(getContext()), AppPreferences.getJobFilterSecondary(getContext()));
                }
            }
        });
    }

    @Override
    public void showProgress() {
        // The progress dialog cannot be cancelled, so it stays up until hideProgress dismisses it.
        progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.common_please_wait), true, false);
    }

    @Override
    public void hideProgress() {
        // Null until showProgress has run once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain swipe_refresh_layout, since the view binding requires it.
        return R.layout.adjusted_recycler_view;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu;
    }
}
