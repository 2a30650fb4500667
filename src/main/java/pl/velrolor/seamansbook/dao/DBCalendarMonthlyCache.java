/*
 * Row object for DBCALENDAR_MONTHLY_CACHE holding, for one month and year, nullable counts of
 * course, sea, travel and home points; DBCalendarMonthlyCacheDao reads and writes it in
 * constructor order.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBCALENDAR_MONTHLY_CACHE".
 */
public class DBCalendarMonthlyCache {

    /**
     * Null until insertion, when DBCalendarMonthlyCacheDao.updateKeyAfterInsert sets the new row
     * id.
     */
    private Long id;
    private Integer month;
    private Integer year;
    private Integer coursePoints;
    private Integer seaPoints;
    private Integer travelPoints;
    private Integer homePoints;

    public DBCalendarMonthlyCache() {
    }

    /**
     * Builds a row with only the key set and every point count null, which isCacheEmpty reports as
     * empty.
     */
    public DBCalendarMonthlyCache(Long id) {
        this.id = id;
    }

    public DBCalendarMonthlyCache(Long id, Integer month, Integer year, Integer coursePoints, Integer seaPoints, Integer travelPoints, Integer homePoints) {
        this.id = id;
        this.month = month;
        this.year = year;
        this.coursePoints = coursePoints;
        this.seaPoints = seaPoints;
        this.travelPoints = travelPoints;
        this.homePoints = homePoints;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getCoursePoints() {
        return coursePoints;
    }

    public void setCoursePoints(Integer coursePoints) {
        this.coursePoints = coursePoints;
    }

    public Integer getSeaPoints() {
        return seaPoints;
    }

    public void setSeaPoints(Integer seaPoints) {
        this.seaPoints = seaPoints;
    }

    public Integer getTravelPoints() {
        return travelPoints;
    }

    public void setTravelPoints(Integer travelPoints) {
        this.travelPoints = travelPoints;
    }

    public Integer getHomePoints() {
        return homePoints;
    }

    public void setHomePoints(Integer homePoints) {
        this.homePoints = homePoints;
    }

    /** A month with no points of any kind needs no cache row. */
    public boolean isCacheEmpty() {
        // True only when all four counts are null or zero. For example, course 0, sea null, travel
        // 0 and home 0 give true, while sea 3 gives false.
        return isZero(coursePoints) && isZero(seaPoints) && isZero(travelPoints) && isZero(homePoints);
    }

    /**
     * Treats a missing count the same as 0, so a row that was never filled in still reads as
     * empty.
     */
    private static boolean isZero(Integer points) {
        return points == null || points == 0;
    }
}
