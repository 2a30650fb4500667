/*
 * Maps task-group records between DBTaskGroup objects and the five-column DBTASK_GROUP table for
 * greenDAO's AbstractDao. bindValues fills a reused statement for writes, and readKey and the
 * readEntity methods read cursor columns starting at a given offset, in the column order shared
 * with Properties and createTable. This DAO also keeps the DaoSession it was built with and hands
 * it to each entity that passes through attachEntity.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "DBTASK_GROUP".
*/
public class DBTaskGroupDao extends AbstractDao<DBTaskGroup, Long> {

    public static final String TABLENAME = "DBTASK_GROUP";

    /**
     * Properties of entity DBTaskGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartDate = new Property(1, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(2, java.util.Date.class, "endDate", false, "END_DATE");
        /**
         * groupType is a nullable Integer stored in an INTEGER column. bindValues widens it with
         * bindLong, and readEntity reads it back with getInt.
         */
        public final static Property GroupType = new Property(3, Integer.class, "groupType", false, "GROUP_TYPE");
        public final static Property Comment = new Property(4, String.class, "comment", false, "COMMENT");
    }

    /**
     * Only the two-argument constructor sets this field. After the one-argument constructor it
     * stays null, and attachEntity hands null to entities.
     */
    private DaoSession daoSession;


    public DBTaskGroupDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public DBTaskGroupDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBTASK_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_DATE\" INTEGER," + // 1: startDate
                "\"END_DATE\" INTEGER," + // 2: endDate
                "\"GROUP_TYPE\" INTEGER," + // 3: groupType
                "\"COMMENT\" TEXT);"); // 4: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTASK_GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBTaskGroup entity) {
        // Bindings from the previous entity are cleared so that each null field skipped below is
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next AUTOINCREMENT row id, and
        // updateKeyAfterInsert copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // A startDate whose getTime is 1000 is stored as 1000 and read back as new Date(1000).
            stmt.bindLong(2, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(3, endDate.getTime());
        }
 
        Integer groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindLong(4, groupType);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
    }

    /**
     * The base class attach runs first, then the entity receives the session held in daoSession.
     */
    @Override
    protected void attachEntity(DBTaskGroup entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset plus 0; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBTaskGroup readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the five columns starting at offset, turning each NULL column
        // into null.
        DBTaskGroup entity = new DBTaskGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // startDate
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // endDate
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // groupType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // comment
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBTaskGroup entity, int offset) {
        // Refreshes an existing entity in place; every field is overwritten, and NULL columns
        // become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setEndDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setGroupType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setComment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBTaskGroup entity, long rowId) {
        // Stores the row id from the insert as the entity's id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBTaskGroup entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that DBTaskGroup entities can be updated in place through their
        // setters.
        return true;
    }
    
}
