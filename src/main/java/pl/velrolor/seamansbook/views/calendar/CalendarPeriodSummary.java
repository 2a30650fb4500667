/*
 * Abstract holder for a calendar period summary's views: a color marker, a total-points container
 * and its points text.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.itcraft.seamansbook.R;

public abstract class CalendarPeriodSummary {

    @BindView(R.id.color_maker) View mMarker;
    @BindView(R.id.total_points) View mTotalPointsContainer;
    @BindView(R.id.points) TextView mPoints;
}
