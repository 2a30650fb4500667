/*
 * Period summary that adds a date text view to the inherited marker, points container and points
 * text.
 */
package pl.velrolor.seamansbook.views.calendar;

import android.widget.TextView;

import butterknife.BindView;

import pl.itcraft.seamansbook.R;

public class CalendarTotalSummary extends CalendarPeriodSummary {

    @BindView(R.id.time_period_date) TextView mDate;
}
