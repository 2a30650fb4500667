/*
 * Maps DBCourseGmdss objects to the DBCOURSE_GMDSS table and also serves the query behind
 * DBCourse.getDBCourseGmdssList, which selects the rows whose COURSE_ID equals a course id. The
 * query is built once under a lock and then copied per thread, so concurrent callers each bind
 * their own parameter. The column order (id, country, expiry date, course id) is shared by
 * Properties, createTable, bindValues and readEntity.
 */
package pl.velrolor.seamansbook.dao;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "DBCOURSE_GMDSS".
*/
public class DBCourseGmdssDao extends AbstractDao<DBCourseGmdss, Long> {

    public static final String TABLENAME = "DBCOURSE_GMDSS";

    /**
     * Properties of entity DBCourseGmdss.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        public final static Property ExpiredDate = new Property(2, java.util.Date.class, "expiredDate", false, "EXPIRED_DATE");
        /**
         * Ordinal 3 means this value is bound at index 4 and read at offset + 3.
         */
        public final static Property CourseId = new Property(3, Long.class, "courseId", false, "COURSE_ID");
    }

    /**
     * Built lazily by the first relation lookup and reused afterwards; guarded by this DAO's
     * monitor while it is created.
     */
    private Query<DBCourseGmdss> dBCourse_DBCourseGmdssListQuery;

    public DBCourseGmdssDao(DaoConfig config) {
        super(config);
    }
    
    public DBCourseGmdssDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID is a plain INTEGER with no foreign key, so deleting a course does not remove
        // its rows here.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_GMDSS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUNTRY\" TEXT," + // 1: country
                "\"EXPIRED_DATE\" INTEGER," + // 2: expiredDate
                "\"COURSE_ID\" INTEGER);"); // 3: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_GMDSS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBCourseGmdss entity) {
        // Without clearing, a null country or date would keep the value bound for the previous
        // entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
 
        java.util.Date expiredDate = entity.getExpiredDate();
        if (expiredDate != null) {
            // The date is stored as milliseconds since the epoch, the same form readEntity turns
            // back into a Date.
            stmt.bindLong(3, expiredDate.getTime());
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(4, courseId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCourseGmdss readEntity(Cursor cursor, int offset) {
        // Each NULL column yields a null field; a stored 0 in EXPIRED_DATE instead yields a Date
        // at the epoch.
        DBCourseGmdss entity = new DBCourseGmdss( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // expiredDate
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // courseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCourseGmdss entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpiredDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBCourseGmdss entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCourseGmdss entity) {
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
    
    /** Internal query to resolve the "dBCourseGmdssList" to-many relationship of DBCourse. */
    public List<DBCourseGmdss> _queryDBCourse_DBCourseGmdssList(Long courseId) {
        // Synchronizing on the DAO keeps two threads from building the shared query at the same
        // time.
        synchronized (this) {
            if (dBCourse_DBCourseGmdssListQuery == null) {
                QueryBuilder<DBCourseGmdss> queryBuilder = queryBuilder();
                // eq(null) only creates the parameter slot; setParameter below replaces its value
                // on every call.
                queryBuilder.where(Properties.CourseId.eq(null));
                dBCourse_DBCourseGmdssListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting parameter 0
        // here does not change what another thread's query binds.
        Query<DBCourseGmdss> query = dBCourse_DBCourseGmdssListQuery.forCurrentThread();
        // For example, courseId 5 makes the query return every row whose COURSE_ID is 5, as a
        // newly loaded list.
        query.setParameter(0, courseId);
        return query.list();
    }

}
