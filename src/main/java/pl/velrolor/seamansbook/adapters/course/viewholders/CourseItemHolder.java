/*
 * Shows one course row with its name, a text describing when the course expires and a coloured
 * border, and ButterKnife fills the view fields from the layout. A click on the bordered container
 * reports the holder's adapter position to the inherited listener when one is set.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pl.velrolor.seamansbook.adapters.ClickableViewHolder;
import pl.itcraft.seamansbook.R;

public class CourseItemHolder extends ClickableViewHolder {

    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.course_expiring_date)
    TextView mCourseExpiringDate;
    @BindView(R.id.course_border_container)
    View mBorderContainer;
    @BindView(R.id.course_container)
    View mCourseContainer;

    public CourseItemHolder(View itemView) {
        super(itemView);
    }

    public void setCourseName(String courseName) {
        mCourseName.setText(courseName);
    }

    public void setExpiringDate(String date) {
        mCourseExpiringDate.setText(date);
    }

    public void setBorderColor(int color) {
        mBorderContainer.setBackgroundColor(color);
    }

    @OnClick(R.id.course_border_container)
    void onClick(View view) {
        // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter's data is changing.
        if(listener != null)
            listener.onSelected(getAdapterPosition());
    }

}
