/*
 * Maps DBCourse objects to the DBCOURSE table and, unlike the plain DAOs, keeps the DaoSession so
 * that every entity it attaches can load its DBCourseGmdss list later. Insert and update go
 * through bindValues, loading goes through readEntity, and attachEntity then hands the session to
 * the entity. Dates are stored as epoch milliseconds in INTEGER columns, and the column order (id,
 * name, location, issued date, expiry date, message level) is shared by Properties, createTable,
 * bindValues and readEntity.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBCOURSE".
*/
public class DBCourseDao extends AbstractDao<DBCourse, Long> {

    public static final String TABLENAME = "DBCOURSE";

    /**
     * Properties of entity DBCourse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseName = new Property(1, String.class, "courseName", false, "COURSE_NAME");
        public final static Property Location = new Property(2, String.class, "location", false, "LOCATION");
        public final static Property CourseIssuedDate = new Property(3, java.util.Date.class, "courseIssuedDate", false, "COURSE_ISSUED_DATE");
        public final static Property ExpiredDate = new Property(4, java.util.Date.class, "expiredDate", false, "EXPIRED_DATE");
        public final static Property MessageLevel = new Property(5, Integer.class, "messageLevel", false, "MESSAGE_LEVEL");
    }

    /**
     * Stays null when the one-argument constructor is used; entities attached then get a null
     * session, and their getDBCourseGmdssList call throws DaoException.
     */
    private DaoSession daoSession;

    public DBCourseDao(DaoConfig config) {
        super(config);
    }
    
    public DBCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in a field because attachEntity needs it for every entity loaded or inserted
        // through this DAO.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both date columns are declared INTEGER because bindValues writes them as millisecond
        // counts.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_NAME\" TEXT," + // 1: courseName
                "\"LOCATION\" TEXT," + // 2: location
                "\"COURSE_ISSUED_DATE\" INTEGER," + // 3: courseIssuedDate
                "\"EXPIRED_DATE\" INTEGER," + // 4: expiredDate
                "\"MESSAGE_LEVEL\" INTEGER);"); // 5: messageLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBCourse entity) {
        // Clearing bindings first makes every null field below end up as NULL, not as a value from
        // the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(2, courseName);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(3, location);
        }
 
        java.util.Date courseIssuedDate = entity.getCourseIssuedDate();
        if (courseIssuedDate != null) {
            // Stores Date.getTime(): for example, a Date 86400000 ms after the epoch is written as
            // 86400000, and readEntity rebuilds the same instant with new Date(86400000).
            stmt.bindLong(4, courseIssuedDate.getTime());
        }
 
        java.util.Date expiredDate = entity.getExpiredDate();
        if (expiredDate != null) {
            stmt.bindLong(5, expiredDate.getTime());
        }
 
        Integer messageLevel = entity.getMessageLevel();
        if (messageLevel != null) {
            // A null message level is left unbound and stored as NULL; only the no-argument
            // DBCourse constructor starts it at 0.
            stmt.bindLong(6, messageLevel);
        }
    }

    @Override
    protected void attachEntity(DBCourse entity) {
        // The base class attaches the entity first; then the entity receives the session it needs
        // to resolve its DBCourseGmdss list on first access.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCourse readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+5; a NULL date column becomes a null Date, not the epoch.
        DBCourse entity = new DBCourse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // location
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // courseIssuedDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // expiredDate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // messageLevel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCourse entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseIssuedDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setExpiredDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // As in the constructor form, a NULL MESSAGE_LEVEL sets the field to null rather than 0.
        entity.setMessageLevel(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBCourse entity, long rowId) {
        // The generated row id becomes the entity's id, which getDBCourseGmdssList then uses as
        // the course id for its query.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCourse entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
