package pl.velrolor.seamansbook.dao;

import de.greenrobot.dao.DaoException;
import java.util.List;

/**
 * Entity mapped to table "DBCOURSE".
 */
public class DBCourse {

    private Long id;
    private String courseName;
    private String location;
    private java.util.Date courseIssuedDate;
    private java.util.Date expiredDate;
    /** Expiry warnings sent so far; a new row starts at 0 so NotificationQueries picks it up. */
    private Integer messageLevel = 0;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBCourseDao myDao;

    /**
     * Null means not loaded yet. getDBCourseGmdssList fills it on first access and
     * resetDBCourseGmdssList clears it again.
     */
    private List<DBCourseGmdss> dBCourseGmdssList;

    public DBCourse() {
    }

    /**
     * DBCourseDao.readEntity calls this with the columns in table order. The messageLevel passed
     * here replaces the field's default of 0, so a NULL column gives null.
     */
    public DBCourse(Long id, String courseName, String location, java.util.Date courseIssuedDate, java.util.Date expiredDate, Integer messageLevel) {
        this.id = id;
        this.courseName = courseName;
        this.location = location;
        this.courseIssuedDate = courseIssuedDate;
        this.expiredDate = expiredDate;
        this.messageLevel = messageLevel;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao always follows daoSession, so passing null detaches both.
        myDao = daoSession != null ? daoSession.getDBCourseDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public java.util.Date getCourseIssuedDate() {
        return courseIssuedDate;
    }

    public void setCourseIssuedDate(java.util.Date courseIssuedDate) {
        this.courseIssuedDate = courseIssuedDate;
    }

    public java.util.Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(java.util.Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Integer getMessageLevel() {
        return messageLevel;
    }

    public void setMessageLevel(Integer messageLevel) {
        this.messageLevel = messageLevel;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DBCourseGmdss> getDBCourseGmdssList() {
        // Unsynchronised first check. The query below runs outside the lock, so two threads may
        // both query.
        if (dBCourseGmdssList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBCourseGmdssDao targetDao = daoSession.getDBCourseGmdssDao();
            // Rows whose COURSE_ID equals this entity's id. The result is cached, so later
            // DBCourseGmdss inserts stay hidden until reset.
            List<DBCourseGmdss> dBCourseGmdssListNew = targetDao._queryDBCourse_DBCourseGmdssList(id);
            // Only the first thread to get here stores its result. Every caller then sees the same
            // list instance.
            synchronized (this) {
                if(dBCourseGmdssList == null) {
                    dBCourseGmdssList = dBCourseGmdssListNew;
                }
            }
        }
        return dBCourseGmdssList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDBCourseGmdssList() {
        dBCourseGmdssList = null;
    }
}
