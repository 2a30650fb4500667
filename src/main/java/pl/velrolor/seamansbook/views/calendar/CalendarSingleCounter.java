/*
 * Drives one calendar counter made of a number, a hint label and an edit icon, styled by an
 * integer counter type. The constructor binds the views from the container, then applyStyle sets
 * the hint text and, for some types, a color and an icon. Callers then push numbers through
 * setValue and can attach one click listener to both the number and the icon.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.itcraft.seamansbook.R;

public class CalendarSingleCounter {

    /**
     * Selects the label, the color and the number formatting; the switches below handle types 0,
     * 1, 2, 4, 5 and 6.
     */
    private final int counterType;
    private final Context context;
    @BindView(R.id.counter) TextView mCounter;
    @BindView(R.id.counter_hint) TextView mHint;
    @BindView(R.id.change_total) ImageView mEdit;

    public CalendarSingleCounter(View container, int counterType) {
        this.counterType = counterType;
        // Views are bound and context is set before applyStyle runs, because it uses both.
        ButterKnife.bind(this, container);

        context = container.getContext();
        applyStyle();
    }

    public void setValue(int value) {
        // Zero is always shown as "0"; for type 5 the edit icon also becomes visible, the same as
        // for any nonzero type-5 value.
        if (value == 0) {
            mCounter.setText("0");
            if (counterType == 5) {
                mEdit.setVisibility(View.VISIBLE);
            }
            return;
        }

        String text = null;

        switch (counterType) {
            case 0: // sea
            case 1: // course
            case 2: // home
            case 4: // travel
                // The sign is dropped for these types, so -3 and 3 both display as 3; type 5
                // instead keeps it and shows -3.
                text = String.valueOf(Math.abs(value));
                break;
            case 5: // plus days
                text = String.valueOf(value);
                // setValue only ever shows the icon; nothing here hides it again.
                mEdit.setVisibility(View.VISIBLE);
                break;
            case 6: // work days
                text = String.valueOf(Math.abs(value));
                break;
        }

        mCounter.setText(text);
    }

    private void applyStyle() {
        String text = null;
        int color = 0;
        int icon = 0;

        switch (counterType) {
            case 0:
                text = context.getString(R.string.calendar_summary_total_sea);
                color = AppDataHelper.resolveColor(context, R.color.calendar_sea);
                icon = R.drawable.ic_sea_small;
                break;
            case 1:
                text = context.getString(R.string.calendar_summary_total_course);
                color = AppDataHelper.resolveColor(context, R.color.calendar_course);
                icon = R.drawable.ic_course_small;
                break;
            case 2:
                text = context.getString(R.string.calendar_summary_total_home);
                break;
            case 4:
                text = context.getString(R.string.calendar_summary_total_travel);
                color = AppDataHelper.resolveColor(context, R.color.calendar_travel);
                icon = R.drawable.ic_travel_small;
                break;
            case 5:
                text = context.getString(R.string.calendar_summary_total_plus_days);
                break;
            case 6:
                text = context.getString(R.string.calendar_summary_total_work_days);
                break;
        }

        if (text != null) {
            mHint.setText(text);
        }

        // Only types 0, 1 and 4 set a color, so only they get a colored number and hint plus a
        // leading icon; the other types keep the layout's defaults.
        if (color != 0) {
            mCounter.setTextColor(color);
            mHint.setTextColor(color);
            mHint.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    /**
     * The same listener serves both the number and the edit icon, so a tap on either is handled
     * alike.
     */
    public void setClickListener(View.OnClickListener listener) {
        mCounter.setOnClickListener(listener);
        mEdit.setOnClickListener(listener);
    }
}
