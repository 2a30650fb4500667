/*
 * Turns a running count of work days into whole-percent home and work shares of a calendar year.
 */
package pl.velrolor.seamansbook.model;

import org.joda.time.DateTime;

public class CalendarSummary {

	private int mHomeDaysRatio;
	private int mWorkDaysRatio;

    private int workDays;

    public int getHomeDaysRatio() {
		return mHomeDaysRatio;
	}

	public int getWorkDaysRatio() {
		return mWorkDaysRatio;
	}

    /**
     * Adds days to a total kept across calls, then measures that total against the length of the
     * given year. For example, 73 days in a 365-day year gives home 80 and work 20.
     */
    public void addWorkDaysInYear(int days, int year)
    {
        workDays += days;
        DateTime time = new DateTime().withMonthOfYear(1).withDayOfMonth(1).withYear(year);
        mHomeDaysRatio = Math.round((time.dayOfYear().getMaximumValue() - workDays) / (float) time.dayOfYear().getMaximumValue() * 100);
        mWorkDaysRatio = 100 - mHomeDaysRatio;
    }



}
