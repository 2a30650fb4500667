/*
 * Shows a job-offer application screen: a scrolling preview of the user's CV data, courses and sea
 * services, followed by a button row from which the user applies for or rejects the offer whose id
 * came in through newInstance. The id travels in the fragment arguments and is read back in
 * onCreate, so it survives the fragment being recreated. Tapping a section title calls
 * onEditRequested, which opens the matching tab of MainTabFragment. The button row reports to
 * ApplyActions, which sends or records the decision and then returns to the first page of
 * JobsTabFragment.
 */
package pl.velrolor.seamansbook.fragments.job;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.adapters.preview.PreviewAdapter;
import pl.velrolor.seamansbook.adapters.preview.EditablePreviewAdapter;
import pl.velrolor.seamansbook.adapters.preview.viewholders.EditableTitleHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PersonDetailsHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.TypedItem;
import pl.velrolor.seamansbook.adapters.spacing.SpacingItemDecoration;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.ActivityFragment;
import pl.velrolor.seamansbook.fragments.JobsTabFragment;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.remote.RemoteSync;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.CvPreviewBuilder;
import pl.itcraft.seamansbook.R;

public class JobApplyFragment extends ActivityFragment implements EditableTitleHolder.EditListener {

    public static final String TAG = JobApplyFragment.class.getSimpleName();

    /**
     * Built anew in each onCreateView from buildPreviewItems, so the preview reflects the database
     * at the time the view is created.
     */
    private EditablePreviewAdapter adapter;

    @BindView(R.id.main_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Stays 0 when the fragment was created without arguments; both apply and reject use it as is.
     */
    private long jobOfferId;

    public JobApplyFragment() {
        // Required empty public constructor
    }

    public static JobApplyFragment newInstance(long jobOfferId) {
        JobApplyFragment fragment = new JobApplyFragment();
        Bundle args = new Bundle();
        args.putLong("JOB_OFFER_ID", jobOfferId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Same key as written in newInstance; a mismatch would leave jobOfferId at 0.
            jobOfferId = getArguments().getLong("JOB_OFFER_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRecyclerView is used right after this call, so super.onCreateView must already have
        // inflated the layout from getLayoutRes and bound the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.adapter = new EditablePreviewAdapter(buildPreviewItems());
        this.adapter.setEditListener(this);
        this.adapter.setButtonsListener(new ApplyActions());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(10));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.setTitle(R.string.title_fragment_job_offer_apply);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The order of the result is the order on screen. A section with no rows is left out entirely,
     * except sea services, whose title always shows and which falls back to a warning row.
     * Example: no CV data, two courses and no sea services give coursesTitle, course, course,
     * seaServicesTitle, warning, button, which is six items.
     */
    private List<Object> buildPreviewItems() {
        List<Object> items = new ArrayList<>();

        // The last argument is the section id passed back to onEditRequested when the title is
        // tapped; 0, 1 and 2 are the only ids accepted there.
        EditableTitleHolder.EditableTitleItem cvDataTitle = new EditableTitleHolder.EditableTitleItem(6, getString(R.string.preview_job_apply_cv), 0);
        List<Object> cvData = CvPreviewBuilder.buildPreviewItems(getActivity());
        EditableTitleHolder.EditableTitleItem coursesTitle = new EditableTitleHolder.EditableTitleItem(6, getString(R.string.preview_job_apply_courses), 1);
        List<DBCourse> courses = DaoRW.getCoursesSortedByName();
        EditableTitleHolder.EditableTitleItem seaServicesTitle = new EditableTitleHolder.EditableTitleItem(6, getString(R.string.preview_job_apply_sea_services), 2);
        List<DBSeaServices> seaServices = DaoRW.getCvSeaServices();

        TypedItem button = new TypedItem(8);

        if (!cvData.isEmpty()) {
            items.add(cvDataTitle);
            items.addAll(cvData);
        }

        if (!courses.isEmpty()) {
            items.add(coursesTitle);
            items.addAll(courses);
        }

        items.add(seaServicesTitle);

        if (!seaServices.isEmpty()) {
            items.addAll(seaServices);
        } else {
            items.add(new PersonDetailsHolder.PersonDetailItem(1, getString(R.string.no_sea_service_declaration), R.drawable.ic_warning));
        }

        // The button row is always last, even when every section is empty.
        items.add(button);
        return items;
    }

    @Override
    public void onEditRequested(int section) {
        int fragmentSection;
        // Only 0, 1 and 2 pass; the number is then handed unchanged to MainTabFragment.newInstance
        // as the tab to open, with 0L as its second argument.
        switch (section) {
            case 0:
                fragmentSection = 0;
                break;
            case 1:
                fragmentSection = 1;
                break;
            case 2:
                fragmentSection = 2;
                break;
            default:
                throw new IllegalArgumentException("Wrong section id: " + section);
        }
        activity.navigateTo(MainTabFragment.TAG, () -> sectionFragment(fragmentSection), true);
    }

    private static Fragment sectionFragment(int section) {
        return MainTabFragment.newInstance(section, 0L);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.recycler_layout;
    }

    private class ApplyActions implements PreviewAdapter.ButtonsListener {

        @Override
        public void onApply() {
            // Sends the application for jobOfferId, then replaces this screen with the first page
            // of the jobs tabs.
            RemoteSync.applyForJob(getActivity(), jobOfferId);
            activity.navigateTo(JobsTabFragment.TAG, () -> createAfterApplyFragment(), true);
        }

        private Fragment createAfterApplyFragment() {
            return JobsTabFragment.newInstance(0);
        }

        @Override
        public void onReject() {
            // The rejection is stored locally first and only then is a sync of the "joboffer"
            // category scheduled, so the scheduled sync can pick up the change.
            DaoRW.getInstance().rejectJobOffer(jobOfferId);
            SyncScheduler.syncCategories(getActivity(), "joboffer");
            activity.navigateTo(JobsTabFragment.TAG, () -> createAfterRejectFragment(), true);

        }

        private Fragment createAfterRejectFragment() {
            return JobsTabFragment.newInstance(0);
        }
    }
}
