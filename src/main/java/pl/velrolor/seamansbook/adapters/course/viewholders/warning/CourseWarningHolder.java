/*
 * Displays one course in the warning list: its name, a description of its end date, up to three
 * course-center rows and a "more" button. setCourseCenters wraps each of the three bound row views
 * in a CourseCenterItem on every call. Each used row gets a country short id, a link and a logo
 * loaded by Universal Image Loader, and unused rows are hidden. Taps on the more button report the
 * adapter position to the listener inherited from ClickableViewHolder.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders.warning;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

import pl.velrolor.seamansbook.adapters.ClickableViewHolder;
import pl.velrolor.seamansbook.adapters.course.viewholders.information.CourseCenterItem;
import pl.velrolor.seamansbook.dao.DBCourseCenter;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class CourseWarningHolder extends ClickableViewHolder {

    @BindView(R.id.course_item_container)
    View mItemContainer;

    @BindView(R.id.course_second_container)
    View mSecondContainer;

    @BindView(R.id.course_name)
    TextView mCourseName;

    @BindView(R.id.expiring_date)
    TextView mCourseExpiringDate;

    @BindView(R.id.course_more)
    ImageView mMore;

    @BindView(R.id.course_centers_container)
    View mCourseCentersContainer;

    /**
     * Order matters: view i shows courseCenters.get(i), so course_center_1 holds the first center.
     */
    @BindViews({R.id.course_center_1, R.id.course_center_2, R.id.course_center_3})
    View[] mCourseCenters;

    public CourseWarningHolder(View itemView) {
        super(itemView);
        // Binds every annotated field, including the three center views, before any setter can use
        // them.
        ButterKnife.bind(this, itemView);
    }

    public void setCourseName(String courseName) {
        mCourseName.setText(courseName);
    }

    public void setExpiringDate(Date expiringDate) {
        Context context = mItemContainer.getContext();
        mCourseExpiringDate.setText(DateHelper.describeCourseEnd(context, expiringDate));
    }

    public void setCourseCenters(List<DBCourseCenter> courseCenters) {
        // Null and empty lists both hide the whole centers block and leave the row views as they
        // were.
        if (courseCenters == null || courseCenters.isEmpty()) {
            mCourseCentersContainer.setVisibility(View.GONE);
        } else {

            mCourseCentersContainer.setVisibility(View.VISIBLE);

            // Fills as many rows as there are centers, capped by the row views, and hides the rest.
            // For example, 3 views and 5 centers fill 3 rows, while 3 views and 2 centers fill 2.
            final int size = mCourseCenters.length > courseCenters.size() ? courseCenters.size() : mCourseCenters.length;


            for (int i = 0; i < mCourseCenters.length; i++) {
                // Building the wrapper binds a fresh click listener to the logo, replacing the
                // previous one, so a recycled row opens the link set in this call.
                CourseCenterItem courseCenterItem = new CourseCenterItem(mCourseCenters[i]);
                if (i >= size) {
                    // Rows past the center count are hidden and skipped; with 2 centers, only
                    // index 2 is hidden.
                    courseCenterItem.setVisibility(View.GONE);
                    continue;
                } else {
                    courseCenterItem.setVisibility(View.VISIBLE);
                }
                DBCourseCenter courseCenter = courseCenters.get(i);
                // The label is the country's short id, looked up by the center's country id, not
                // the center's own name.
                DBDictionary country = DaoRW.getCountry(courseCenter.getCountryId());
                courseCenterItem.setName(country.getShortId());
                courseCenterItem.setLink(courseCenter.getLink());
                // The placeholder shows while loading, for an empty URI and on failure.
                // resetViewBeforeLoading clears a recycled logo so an earlier center's image does
                // not stay visible.
                DisplayImageOptions options =
                        new DisplayImageOptions.Builder()
                                .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                                .showImageForEmptyUri(R.drawable.placeholder).showImageOnFail(R.drawable.placeholder).showImageOnLoading(R.drawable.placeholder)
                                .build();
                ImageLoader.getInstance().displayImage(courseCenter.getCourseCenterIcon(), courseCenterItem.getLogo(), options);
            }

        }
    }

    public void setColor(int color) {
        // The row parts take the given color, while the centers block is always reset to white.
        mItemContainer.setBackgroundColor(color);
        mMore.setBackgroundColor(color);
        mSecondContainer.setBackgroundColor(color);
        mCourseCentersContainer.setBackgroundColor(Color.WHITE);
    }

    @OnClick(R.id.course_more)
    void onClick(View v) {
        // getAdapterPosition gives the holder's current place in the adapter, so the listener
        // receives the position at tap time.
        listener.onSelected(getAdapterPosition());
    }

}
