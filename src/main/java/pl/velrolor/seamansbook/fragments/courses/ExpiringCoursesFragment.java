/*
 * Shows the courses whose expiry falls in one of three windows as a header row followed by those
 * courses, and opens a course's details when a row is tapped. newInstance stores the window number
 * in the arguments, onCreate reads it back, and onCreateView builds the list through buildItems.
 * buildItems queries the courses and also sets colorRes, so it has to run before the adapter is
 * created with that color. The adapter is kept in a field so that a tapped position can later be
 * turned into a course id.
 */
package pl.velrolor.seamansbook.fragments.courses;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.dao.query.QueryBuilder;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.adapters.course.CourseWarningAdapter;
import pl.velrolor.seamansbook.adapters.course.viewholders.warning.CourseWarningHeaderHolder;
import pl.velrolor.seamansbook.adapters.spacing.SpacingItemDecoration;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseDao;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.ActivityFragment;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.itcraft.seamansbook.R;

public class ExpiringCoursesFragment extends ActivityFragment implements IntSelectionListener {
    @BindView(R.id.expiring_courses_recycler_view)
    RecyclerView mCoursesRecyclerView;

    public static final String TAG = "ExpiringCoursesFragment";
    private static final String ARG_EXPIRATION_TYPE = "expirationType";

    /**
     * Window selector: 1 means one to three months ahead, 2 means three to six months ahead, and
     * any other value means expired or expiring within a month. That last case includes the
     * default 0 used when no argument was given.
     */
    private int expirationType;
    /**
     * Holds a color resource id. It is set only as a side effect of buildItems and read afterwards
     * in onCreateView.
     */
    private int colorRes;
    private CourseWarningAdapter adapter;

    public static ExpiringCoursesFragment newInstance(int expirationType) {
        ExpiringCoursesFragment coursesFragment = new ExpiringCoursesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_EXPIRATION_TYPE, expirationType);
        coursesFragment.setArguments(bundle);

        return coursesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            expirationType = getArguments().getInt(ARG_EXPIRATION_TYPE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The header is always added, so objectList holds at least one item.
        final List<Object> objectList = buildItems(expirationType);
        if (objectList.size() > 0) {
            CourseWarningAdapter adapter = new CourseWarningAdapter(objectList, AppDataHelper.resolveColor(getActivity(), colorRes));
            adapter.setListener(this);
            this.adapter = adapter;
            mCoursesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mCoursesRecyclerView.setAdapter(adapter);
            mCoursesRecyclerView.addItemDecoration(new SpacingItemDecoration(10));
        } else {
            getActivity().onBackPressed();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.setBackNavigationEnabled(true);
    }

    @Override
    public void onSelected(final int position) {
        // The factory runs only when the fragment is created. At that point it asks the adapter
        // for the id of the item at the tapped position.
        this.activity.openFragment(CourseDetailsFragment.TAB_KEY, new ActivityFragments.FragmentFactory() {
            @Override
            public Fragment createFragment() {
                return CourseDetailsFragment.newInstance(adapter.getItemId(position));
            }
        }, true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_expiring_courses;
    }

    private List<Object> buildItems(int expirationType) {
        int type;
        final DateTime start, end;
        // Each branch sets a window of start < expiry ≤ end, measured from the current time, plus
        // the header index and color. For example, case 1 covers expiry dates from just after now
        // plus one month and one day up to now plus three months and one day.
        switch (expirationType) {
            case 1:
                start = DateTime.now().plusMonths(1).plusDays(1);
                end = DateTime.now().plusMonths(3).plusDays(1);

                type = 1;
                colorRes = R.color.color_warning;
                break;

            case 2:
                start = DateTime.now().plusMonths(3).plusDays(1);
                end = DateTime.now().plusMonths(6).plusDays(1);

                type = 2;
                colorRes = R.color.color_normal;
                break;

            default:
                // An epoch start of 0 makes the lower bound cover every past expiry date, so
                // already expired courses show up here together with those due within a month.
                start = new DateTime(0);
                end = DateTime.now().plusMonths(1).plusDays(1);

                type = 0;
                colorRes = R.color.color_critical;
                break;
        }

        List<Object> objectList = new ArrayList<>();
        // type picks the entry in the courses_warnings array, so that array needs at least three
        // entries for indexes 0 to 2.
        CourseWarningHeaderHolder.HeaderItem header = new CourseWarningHeaderHolder.HeaderItem(1, getString(R.string.warning_expiration_course, getResources().getStringArray(R.array.courses_warnings)[type]));
        List<DBCourse> courses;
        courses = DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBCourse>() {
            @Override
            public QueryBuilder<DBCourse> buildQuery(DaoSession daoSession) {
                // Expiry must be strictly after start and at most end, and results are sorted by
                // course name in ascending order.
                return daoSession.getDBCourseDao().queryBuilder()
                        .where(DBCourseDao.Properties.ExpiredDate.le(end.getMillis()),
                                DBCourseDao.Properties.ExpiredDate.gt(start.getMillis()))
                        .orderAsc(DBCourseDao.Properties.CourseName);
            }
        });
        // The header goes first, so adapter position 0 is the header and the courses start at
        // position 1.
        objectList.add(header);
        objectList.addAll(courses);

        return objectList;
    }


}
