/*
 * Shows six point counters filled from a CalendarPoints value and posts an event when the
 * plus-days counter is clicked. Each counter wraps one bound view together with a fixed number;
 * bind copies the points into the counters and keeps the plus-days count for the click handler,
 * which sends it through the default EventBus.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.velrolor.seamansbook.values.PlusDaysClickedEvent;
import pl.velrolor.seamansbook.model.CalendarPoints;
import pl.velrolor.seamansbook.views.calendar.CalendarSingleCounter;
import pl.itcraft.seamansbook.R;

public class SummaryHolder extends BaseViewHolder {

    @BindView(R.id.main_counter)
    View mMainCounterView;
    @BindView(R.id.home_counter)
    View mHomeCounterView;
    @BindView(R.id.sea_counter)
    View mSeaCounterView;
    @BindView(R.id.courses_counter)
    View mCoursesCounterView;
    @BindView(R.id.travel_counter)
    View mTravelCounterView;
    @BindView(R.id.plus_days_counter)
    View mPlusDaysCounterView;

    /**
     * These initializers run after super(view) returns, so each counter receives its view only if
     * it was bound by then; the numbers beside the views are passed as given.
     */
    private CalendarSingleCounter mainCounter = new CalendarSingleCounter(mMainCounterView, 6);
    private CalendarSingleCounter seaCounter = new CalendarSingleCounter(mSeaCounterView, 0);
    private CalendarSingleCounter coursesCounter = new CalendarSingleCounter(mCoursesCounterView, 1);
    private CalendarSingleCounter homeCounter = new CalendarSingleCounter(mHomeCounterView, 2);
    private CalendarSingleCounter travelCounter = new CalendarSingleCounter(mTravelCounterView, 4);
    private CalendarSingleCounter plusDaysCounter = new CalendarSingleCounter(mPlusDaysCounterView, 5);

    private int plusDays;

    private DateTime createdAt = new DateTime();

    public SummaryHolder(View view) {
        super(view);
    }

    public void bind(SummaryItem item) {
        // The item must have had setPoints called, since a null points value throws
        // NullPointerException on the first getter.
        CalendarPoints points = item.getPoints();

        seaCounter.setValue(points.getSeaPoints());
        coursesCounter.setValue(points.getCoursePoints());
        homeCounter.setValue(points.getHomePoints());
        travelCounter.setValue(points.getTravelPoints());
        plusDaysCounter.setValue(points.getPlusDays());
        mainCounter.setValue(points.getTotalPoints());

        // Kept in a field so that a click sends the count from the latest bind.
        this.plusDays = points.getPlusDays();
        plusDaysCounter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts to the default EventBus, so every subscriber registered there for
                // PlusDaysClickedEvent receives the stored count.
                EventBus.getDefault().post(new PlusDaysClickedEvent(plusDays));
            }
        });
    }

    /**
     * Holds the points given to setPoints, which returns the item so it can be chained right after
     * the constructor.
     */
    public static class SummaryItem extends AdapterItem {
        private CalendarPoints points;

        public SummaryItem(int viewType) {
            super(viewType);
        }

        public CalendarPoints getPoints() {
            return points;
        }

        public SummaryItem setPoints(CalendarPoints points) {
            this.points = points;
            return this;
        }
    }
}
