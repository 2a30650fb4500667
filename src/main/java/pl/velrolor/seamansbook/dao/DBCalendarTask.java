/*
 * Row object for DBCALENDAR_TASK: a start date, an integer type, an optional task group id and a
 * consumed flag, all nullable, read and written by DBCalendarTaskDao in constructor order.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBCALENDAR_TASK".
 */
public class DBCalendarTask {

    private Long id;
    /**
     * The DAO stores this as epoch milliseconds from getTime, so the exact instant is kept.
     */
    private java.util.Date startDate;
    private Integer type;
    /**
     * Rows sharing this value form the task list that DBCalendarTaskDao returns for one group.
     */
    private Long taskGroupId;
    /**
     * Stored in the table as 1 or 0.
     */
    private Boolean isConsumed;

    public DBCalendarTask() {
    }

    public DBCalendarTask(Long id, java.util.Date startDate, Integer type, Long taskGroupId, Boolean isConsumed) {
        this.id = id;
        this.startDate = startDate;
        this.type = type;
        this.taskGroupId = taskGroupId;
        this.isConsumed = isConsumed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTaskGroupId() {
        return taskGroupId;
    }

    public void setTaskGroupId(Long taskGroupId) {
        this.taskGroupId = taskGroupId;
    }

    public Boolean getIsConsumed() {
        return isConsumed;
    }

    public void setIsConsumed(Boolean isConsumed) {
        this.isConsumed = isConsumed;
    }
}
