/*
 * Shows the course overview: up to three expiry warning rows, then a header and every stored
 * course sorted by name. Items are built once in onCreateView and handed to a CourseListAdapter
 * that reports selections back here. Selecting a course opens CourseDetailsFragment for its id
 * through an EventBus TabSpec, selecting a warning opens ExpiringCoursesFragment for its warning
 * type, and the floating button opens the details form with id 0. The refresh menu item schedules
 * a user sync when the network is available.
 */
package pl.velrolor.seamansbook.fragments.courses;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.activities.ViewManagerActivity;
import pl.velrolor.seamansbook.adapters.course.CourseListAdapter;
import pl.velrolor.seamansbook.adapters.course.viewholders.TextSectionHolder;
import pl.velrolor.seamansbook.adapters.course.viewholders.WarningHolder;
import pl.velrolor.seamansbook.adapters.spacing.SpacingItemDecoration;
import pl.velrolor.seamansbook.api.base.HttpUtils;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.velrolor.seamansbook.callbacks.ViewManagerCallback;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseDao;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.RecyclerFragment;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.itcraft.seamansbook.R;

public class CourseListFragment extends RecyclerFragment
        implements ViewManagerCallback, IntSelectionListener, TabFragment.TabPageListener {

    public static final String TAG = "b";

    public static CourseListFragment newInstance() {
        return new CourseListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // The adapter receives this fragment as its selection listener, so row taps arrive in
        // onSelected.
        adapter = new CourseListAdapter(buildItems(), this, getActivity());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(10));

        return view;
    }

    @Override
    public void onFabClicked(final ViewManagerActivity activity) {
        // Without an activity the button does nothing.
        if (activity != null) {
            activity.navigateTo(CourseDetailsFragment.TAB_KEY, new ActivityFragments.FragmentFactory() {
                @Override
                public Fragment createFragment() {
                    // Id 0 makes the details screen a new-course form.
                    return CourseDetailsFragment.newInstance(0);
                }
            }, false);
        }
    }

    @Override
    public void onSelected(int itemPosition) {
        Object item = ((CourseListAdapter) adapter).getItem(itemPosition);
        if (item instanceof DBCourse) {
            final DBCourse course = (DBCourse) item;
            EventBus.getDefault().post(new TabFragment.TabSpec(CourseDetailsFragment.TAB_KEY, new ActivityFragments.FragmentFactory() {
                @Override
                public Fragment createFragment() {
                    return CourseDetailsFragment.newInstance(course.getId());
                }
            }, true));
        } else {
            // Any selected item that is not a course is treated as a warning row.
            final WarningHolder.WarningItem warningItem = (WarningHolder.WarningItem) item;
            EventBus.getDefault().post(new TabFragment.TabSpec(ExpiringCoursesFragment.TAG, new ActivityFragments.FragmentFactory() {
                @Override
                public Fragment createFragment() {
                    return ExpiringCoursesFragment.newInstance(warningItem.getWarningType());
                }
            }, true));
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Prepares items for the adapter.
     *
     * @return items
     */
    private List<Object> buildItems() {
        // The three bands are (epoch, now+1 month+1 day], (now+1 month+1 day, now+3 months+1 day]
        // and (now+3 months+1 day, now+6 months+1 day]; the bounds meet exactly, so no course is
        // counted twice, and the first band also holds courses that have already expired.
        final int countOneMonth = countExpiringWithin(29);
        final int countThreeMonths = countExpiringWithin(3);
        final int countSixMonths = countExpiringWithin(6);

        List<Object> items = new ArrayList<>();

        // Warning types 0, 1 and 2 match the three bands, and a band with no courses adds no row.
        if (countOneMonth > 0) {
            items.add(new WarningHolder.WarningItem(0, countOneMonth, 0));
        }
        if (countThreeMonths > 0) {
            items.add(new WarningHolder.WarningItem(0, countThreeMonths, 1));
        }
        if (countSixMonths > 0) {
            items.add(new WarningHolder.WarningItem(0, countSixMonths, 2));
        }

        final TextSectionHolder.TextSectionItem headerItem = new TextSectionHolder.TextSectionItem(1, R.string.preview_job_apply_courses);
        final List<DBCourse> courses = DaoRW.getInstance().getAll(new DaoRW.EntitiesQueryBuilder<DBCourse>() {
            @Override
            public List<DBCourse> buildEntityQuery(DaoSession daoSession) {
                return daoSession.getDBCourseDao()
                        .queryBuilder()
                        .orderAsc(DBCourseDao.Properties.CourseName).list();
            }
        });
        // The header is added only when at least one course exists.
        if (courses != null && !courses.isEmpty()) {
            items.add(headerItem);
            items.addAll(courses);
        }

        return items;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_fragment_course;
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_refresh;
    }

    @Override
    public boolean onTabMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // Offline, a message is shown and the item is still consumed, so no sync is
                // attempted.
                if (!HttpUtils.isNetworkAvailable(getContext())) {
                    showMessage(R.string.sync_offline_msg);
                    return true;
                }

                SyncScheduler.syncPendingByUser(getActivity(), true);

                return true;
        }

        return false;
    }

    /**
     * Accepts only 3, 6 and 29; any other value throws IllegalArgumentException.
     */
    private int countExpiringWithin(int type) {
        DateTime now = DateTime.now();
        DateTime to;
        DateTime from;

        switch (type) {
            case 3:
                to = now.plusMonths(3).plusDays(1);
                from = now.plusMonths(1).plusDays(1);
                break;
            case 6:
                to = now.plusMonths(6).plusDays(1);
                from = now.plusMonths(3).plusDays(1);
                break;
            case 29:
                to = now.plusMonths(1).plusDays(1);
                from = new DateTime(0L);
                break;
            default:
                throw new IllegalArgumentException("Wrong warning level");
        }

        // Counts courses whose expiry millis fall in (from, to]; rows with a null expiry fail both
        // SQL comparisons and are never counted.
        return DaoRW.getInstance().getCount("SELECT " + DBCourseDao.Properties.ExpiredDate.columnName
                + " FROM DBCOURSE WHERE " + DBCourseDao.Properties.ExpiredDate.columnName + " <= " + to.getMillis()
                + " AND " + DBCourseDao.Properties.ExpiredDate.columnName + " > " + from.getMillis());
    }
}
