/*
 * Shows a warning banner that gives how many courses fall into one expiry level, and reports
 * clicks on it. setWarning reads a WarningItem, picks single or counted wording, and maps the
 * warning type to both a background colour and an entry of the courses_warnings string array,
 * which is then inserted into the date message.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pl.velrolor.seamansbook.adapters.ClickableViewHolder;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.itcraft.seamansbook.R;

public class WarningHolder extends ClickableViewHolder {

    @BindView(R.id.warning_course_number)
    TextView mWarningNumber;
    @BindView(R.id.expiring_time)
    TextView mExpiringTime;
    @BindView(R.id.warning_container)
    View mContainer;

    private int warningType;

    public WarningHolder(View itemView) {
        super(itemView);
    }

    public void setWarning(WarningItem item) {
        Context context = mWarningNumber.getContext();
        int coursesNumber = item.getCourseCount();
        // Exactly one course uses the fixed single-course text; any other count, 0 included, goes
        // through the format string with the count as its argument.
        if (coursesNumber == 1) {
            mWarningNumber.setText(context.getString(R.string.warning_single_course_number));
        } else {
            mWarningNumber.setText(context.getString(R.string.warning_multi_courses_number, coursesNumber));
        }
        final int color;
        final int textFormat;
        warningType = item.getWarningType();
        // 0 = critical, 1 = warning, 2 = normal
        switch (item.getWarningType()) {
            case 0:
                color = AppDataHelper.resolveColor(context, R.color.color_critical);
                // textFormat mirrors the type and indexes courses_warnings, so that array needs at
                // least three entries; for example, type 1 gives color_warning and puts element 1
                // into the message.
                textFormat = 0;
                break;
            case 1:
                color = AppDataHelper.resolveColor(context, R.color.color_warning);
                textFormat = 1;
                break;
            case 2:
                color = AppDataHelper.resolveColor(context, R.color.color_normal);
                textFormat = 2;
                break;
            default:
                // This throws after the count text has already been set, so the colour and date
                // text from the previous binding stay on screen.
                throw new IllegalArgumentException("Wrong warning type: " + item.getWarningType());
        }
        String date = context.getResources().getStringArray(R.array.courses_warnings)[textFormat];
        mExpiringTime.setText(context.getString(R.string.warning_course_date_message, date));
        mContainer.setBackgroundColor(color);
    }

    @OnClick(R.id.warning_container)
    void onClick(View v) {
        // The listener must be set before a click arrives, because it is called without a null
        // check.
        listener.onSelected(getAdapterPosition());
    }


    /**
     * type is the adapter view type, courseCount is the number shown, and warningType is 0, 1 or
     * 2.
     */
    public static class WarningItem extends AdapterItem {

        private final int courseCount;
        private final int warningType;

        public WarningItem(int type, int courseCount, int warningType) {
            super(type);
            this.courseCount = courseCount;
            this.warningType = warningType;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public int getWarningType() {
            return warningType;
        }

    }


}
