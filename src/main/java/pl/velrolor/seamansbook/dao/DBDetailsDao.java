/*
 * Maps DBDetails objects to the five-column DBDETAILS table for greenDAO: bindValues fills the
 * compiled insert and update statements, readKey and the two readEntity forms rebuild objects from
 * cursor rows, and updateKeyAfterInsert copies the generated id back. The expiry date travels as
 * epoch milliseconds, and the column order (id, name, expiry date, type, message level) is shared
 * by Properties, createTable, the bind indexes and the cursor offsets.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBDETAILS".
*/
public class DBDetailsDao extends AbstractDao<DBDetails, Long> {

    public static final String TABLENAME = "DBDETAILS";

    /**
     * Properties of entity DBDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ExpiredDate = new Property(2, java.util.Date.class, "expiredDate", false, "EXPIRED_DATE");
        /**
         * Type and message level are Integer properties, so QueryBuilder conditions on them
         * compare plain numbers.
         */
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property MessageLevel = new Property(4, Integer.class, "messageLevel", false, "MESSAGE_LEVEL");
    }

    public DBDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public DBDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the row id, and SQLite does not reuse the id
        // of a deleted row for it.
        db.execSQL("CREATE TABLE " + constraint + "\"DBDETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"EXPIRED_DATE\" INTEGER," + // 2: expiredDate
                "\"TYPE\" INTEGER," + // 3: type
                "\"MESSAGE_LEVEL\" INTEGER);"); // 4: messageLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDETAILS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBDetails entity) {
        // Resets parameters so that fields skipped below for being null are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        java.util.Date expiredDate = entity.getExpiredDate();
        if (expiredDate != null) {
            // For example, an expiry of 1500 ms after the epoch is bound as 1500 and read back as
            // new Date(1500).
            stmt.bindLong(3, expiredDate.getTime());
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        Integer messageLevel = entity.getMessageLevel();
        if (messageLevel != null) {
            // A null message level is left as NULL in the table instead of 0.
            stmt.bindLong(5, messageLevel);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the id column; a NULL id returns null as the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBDetails readEntity(Cursor cursor, int offset) {
        DBDetails entity = new DBDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // expiredDate
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // messageLevel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBDetails entity, int offset) {
        // Rewrites every field of the given object from the row, replacing current values with
        // nulls where columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpiredDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMessageLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBDetails entity, long rowId) {
        // Without this, an entity inserted with a null id would keep a null id, leaving no key for
        // a later update or delete.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh already loaded instances through the in-place
        // readEntity.
        return true;
    }
    
}
