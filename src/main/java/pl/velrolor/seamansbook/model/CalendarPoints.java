/*
 * Carries six integer counters for a calendar tally: sea, course, home and travel points, extra
 * days, and a total. The no-argument constructor starts every counter at zero and the full
 * constructor fills all six in one call. Each setter returns the same instance, so updates can be
 * chained, for example new CalendarPoints().setSeaPoints(3).setHomePoints(2).
 */
package pl.velrolor.seamansbook.model;

public class CalendarPoints {
    private int mSeaPoints;
    private int mCoursePoints;
    private int mHomePoints;
    private int mTravelPoints;
    private int mPlusDays;
    private int mTotalPoints;

    public CalendarPoints() {
        this.mSeaPoints = 0;
        this.mCoursePoints = 0;
        this.mHomePoints = 0;
        this.mTravelPoints = 0;
        this.mPlusDays = 0;
        this.mTotalPoints = 0;
    }

    /**
     * All six parameters are ints taken in declaration order, so swapping two arguments still
     * compiles. The last one is stored as the total without being checked against the others.
     */
    public CalendarPoints(int mSeaPoints, int mCoursePoints, int mHomePoints, int mTravelPoints, int mPlusDays, int mTotalPoints) {
        this.mSeaPoints = mSeaPoints;
        this.mCoursePoints = mCoursePoints;
        this.mHomePoints = mHomePoints;
        this.mTravelPoints = mTravelPoints;
        this.mPlusDays = mPlusDays;
        this.mTotalPoints = mTotalPoints;
    }

    public CalendarPoints setSeaPoints(int mSeaPoints) {
        this.mSeaPoints = mSeaPoints;
        return this;
    }

    public CalendarPoints setCoursePoints(int mCoursePoints) {
        this.mCoursePoints = mCoursePoints;
        return this;
    }

    public CalendarPoints setHomePoints(int mHomePoints) {
        this.mHomePoints = mHomePoints;
        return this;
    }

    public CalendarPoints setTravelPoints(int mTravelPoints) {
        this.mTravelPoints = mTravelPoints;
        return this;
    }


    public int getPlusDays() {
        return mPlusDays;
    }

    /**
     * Extra days are kept apart from the point counters, and no code here adds them into the
     * total.
     */
    public CalendarPoints setPlusDays(int mPlusDays) {
        this.mPlusDays = mPlusDays;
        return this;
    }

    public int getTotalPoints() {
        return mTotalPoints;
    }

    /**
     * Writes the total read back by getTotalPoints; nothing else here
     * computes the total from the other counters.
     */
    public CalendarPoints setTotalPoints(int mTotalPoints) {
        this.mTotalPoints = mTotalPoints;
        return this;
    }

    public int getSeaPoints() {
        return mSeaPoints;
    }

    public int getCoursePoints() {
        return mCoursePoints;
    }

    public int getHomePoints() {
        return mHomePoints;
    }

    public int getTravelPoints() {
        return mTravelPoints;
    }
}
