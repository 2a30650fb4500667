/*
 * Maps DBCalendarTask objects onto the DBCALENDAR_TASK SQLite table for greenDAO and answers the
 * lookup of all tasks in one task group. bindValues writes an entity into a statement, and readKey
 * and the two readEntity methods rebuild it from a cursor. The five columns keep the same order
 * across Properties, cursor offsets and statement indexes. Dates are converted to and from epoch
 * milliseconds here, and the Boolean to and from 0 or 1.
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
 * DAO for table "DBCALENDAR_TASK".
*/
public class DBCalendarTaskDao extends AbstractDao<DBCalendarTask, Long> {

    public static final String TABLENAME = "DBCALENDAR_TASK";

    /**
     * Properties of entity DBCalendarTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartDate = new Property(1, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property TaskGroupId = new Property(3, Long.class, "taskGroupId", false, "TASK_GROUP_ID");
        public final static Property IsConsumed = new Property(4, Boolean.class, "isConsumed", false, "IS_CONSUMED");
    }

    /**
     * Built on first use by _queryDBTaskGroup_DBCalendarTaskList and kept for later calls; only
     * its parameter changes.
     */
    private Query<DBCalendarTask> dBTaskGroup_DBCalendarTaskListQuery;

    public DBCalendarTaskDao(DaoConfig config) {
        super(config);
    }
    
    public DBCalendarTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // START_DATE and IS_CONSUMED are INTEGER columns because a Date is saved as milliseconds
        // and a Boolean as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCALENDAR_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_DATE\" INTEGER," + // 1: startDate
                "\"TYPE\" INTEGER," + // 2: type
                "\"TASK_GROUP_ID\" INTEGER," + // 3: taskGroupId
                "\"IS_CONSUMED\" INTEGER);"); // 4: isConsumed
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCALENDAR_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBCalendarTask entity) {
        // Needed because null fields are skipped rather than bound: clearing leaves them NULL
        // instead of holding values from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // getTime gives milliseconds since the epoch, so a Date one second after the epoch
            // binds 1000; readEntity turns that back into a Date.
            stmt.bindLong(2, startDate.getTime());
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        Long taskGroupId = entity.getTaskGroupId();
        if (taskGroupId != null) {
            stmt.bindLong(4, taskGroupId);
        }
 
        Boolean isConsumed = entity.getIsConsumed();
        if (isConsumed != null) {
            // true binds 1 and false binds 0; readEntity treats any non-zero value as true.
            stmt.bindLong(5, isConsumed ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCalendarTask readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL becomes null rather than a default
        // number or an epoch Date.
        DBCalendarTask entity = new DBCalendarTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // startDate
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // taskGroupId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isConsumed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCalendarTask entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTaskGroupId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // getShort != 0 maps 1 to true and 0 to false, and a NULL stays null.
        entity.setIsConsumed(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBCalendarTask entity, long rowId) {
        // Writes the new row id back so the inserted object now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCalendarTask entity) {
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
    
    /** Internal query to resolve the "dBCalendarTaskList" to-many relationship of DBTaskGroup. */
    public List<DBCalendarTask> _queryDBTaskGroup_DBCalendarTaskList(Long taskGroupId) {
        // The lazy build is synchronized on the DAO so two threads calling at once do not both
        // create the shared query.
        synchronized (this) {
            if (dBTaskGroup_DBCalendarTaskListQuery == null) {
                QueryBuilder<DBCalendarTask> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real group id is set on each call
                // below.
                queryBuilder.where(Properties.TaskGroupId.eq(null));
                dBTaskGroup_DBCalendarTaskListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not disturb another thread using it.
        Query<DBCalendarTask> query = dBTaskGroup_DBCalendarTaskListQuery.forCurrentThread();
        // A null taskGroupId matches no rows, since SQL equality with NULL is never true, so the
        // list comes back empty.
        query.setParameter(0, taskGroupId);
        return query.list();
    }

}
