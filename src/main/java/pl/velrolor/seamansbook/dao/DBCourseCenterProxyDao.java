/*
 * Converts DBCourseCenterProxy objects to and from the four-column DBCOURSE_CENTER_PROXY table for
 * greenDAO: bindValues fills insert and update statements, readKey and readEntity rebuild objects
 * from cursor rows, and updateKeyAfterInsert stores the new row id. The column order (id, course
 * center, course id, promoted flag) is shared by Properties, createTable, the bind indexes and the
 * cursor offsets, and must stay the same in all of them.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBCOURSE_CENTER_PROXY".
*/
public class DBCourseCenterProxyDao extends AbstractDao<DBCourseCenterProxy, Long> {

    public static final String TABLENAME = "DBCOURSE_CENTER_PROXY";

    /**
     * Properties of entity DBCourseCenterProxy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * These Properties can be passed to a QueryBuilder, for example CourseId.eq(id), to select
         * the proxy rows of one course.
         */
        public final static Property CourseCenter = new Property(1, Long.class, "courseCenter", false, "COURSE_CENTER");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        public final static Property IsPromoted = new Property(3, Boolean.class, "isPromoted", false, "IS_PROMOTED");
    }

    public DBCourseCenterProxyDao(DaoConfig config) {
        super(config);
    }
    
    public DBCourseCenterProxyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_CENTER_PROXY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_CENTER\" INTEGER," + // 1: courseCenter
                "\"COURSE_ID\" INTEGER," + // 2: courseId
                "\"IS_PROMOTED\" INTEGER);"); // 3: isPromoted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_CENTER_PROXY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBCourseCenterProxy entity) {
        // The compiled statement is reused between entities, so old bindings must be cleared
        // before any null field is skipped below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseCenter = entity.getCourseCenter();
        if (courseCenter != null) {
            stmt.bindLong(2, courseCenter);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
 
        Boolean isPromoted = entity.getIsPromoted();
        if (isPromoted != null) {
            // true is written as 1 and false as 0; a null flag leaves the column NULL.
            stmt.bindLong(4, isPromoted ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so that a NULL id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCourseCenterProxy readEntity(Cursor cursor, int offset) {
        // Any non-zero IS_PROMOTED reads back as true; for example, a stored 2 becomes true, since
        // only 0 counts as false.
        DBCourseCenterProxy entity = new DBCourseCenterProxy( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseCenter
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isPromoted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCourseCenterProxy entity, int offset) {
        // Overwrites every field, including id, so the passed object ends up matching the row
        // exactly, with nulls where columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseCenter(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsPromoted(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBCourseCenterProxy entity, long rowId) {
        // rowId is the value SQLite assigned to the new row; returning it lets the base class use
        // it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCourseCenterProxy entity) {
        // A null entity yields a null key instead of an exception.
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
