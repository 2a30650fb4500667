package pl.velrolor.seamansbook.dao;

import de.greenrobot.dao.DaoException;
import java.util.List;

/**
 * Entity mapped to table "DBTASK_GROUP".
 */
public class DBTaskGroup {

    private Long id;
    private java.util.Date startDate;
    private java.util.Date endDate;
    private Integer groupType;
    private String comment;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBTaskGroupDao myDao;

    /**
     * A null value means not loaded yet. The getter then queries on first access.
     */
    private List<DBCalendarTask> dBCalendarTaskList;

    public DBTaskGroup() {
    }

    public DBTaskGroup(Long id, java.util.Date startDate, java.util.Date endDate, Integer groupType, String comment) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.groupType = groupType;
        this.comment = comment;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete and refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getDBTaskGroupDao() : null;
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

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DBCalendarTask> getDBCalendarTaskList() {
        // Checked without the lock first, so the common loaded case costs no synchronization.
        if (dBCalendarTaskList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBCalendarTaskDao targetDao = daoSession.getDBCalendarTaskDao();
            // The query runs outside the lock, so two threads may both query. Only the first
            // result is kept.
            List<DBCalendarTask> dBCalendarTaskListNew = targetDao._queryDBTaskGroup_DBCalendarTaskList(id);
            synchronized (this) {
                // Re-checked under the lock so a list assigned by another thread is not replaced.
                if(dBCalendarTaskList == null) {
                    dBCalendarTaskList = dBCalendarTaskListNew;
                }
            }
        }
        // Returns the cached list. Adding to it or removing from it changes nothing in the
        // database.
        return dBCalendarTaskList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDBCalendarTaskList() {
        // Synchronized so a reset cannot interleave with the assignment in the getter.
        dBCalendarTaskList = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
}
