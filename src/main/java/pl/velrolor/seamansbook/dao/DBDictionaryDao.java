/*
 * Maps DBDictionary objects to rows of the DBDICTIONARY table for greenDAO's AbstractDao, which
 * calls bindValues when writing and readKey or readEntity when reading. Column positions are
 * shared by three places that must stay in step: the Properties ordinals, the column order in
 * createTable, and the cursor offsets here, with statement indexes one higher. The _id column is
 * the key; a null id lets SQLite assign one, which updateKeyAfterInsert then writes back into the
 * entity.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBDICTIONARY".
*/
public class DBDictionaryDao extends AbstractDao<DBDictionary, Long> {

    public static final String TABLENAME = "DBDICTIONARY";

    /**
     * Properties of entity DBDictionary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position used by readEntity and the last is the SQL
         * column name, so renaming a column means changing both this and createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property BackendId = new Property(2, Long.class, "backendId", false, "BACKEND_ID");
        public final static Property IsActive = new Property(3, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property Key = new Property(4, String.class, "key", false, "KEY");
        public final static Property ShortId = new Property(5, String.class, "shortId", false, "SHORT_ID");
    }

    public DBDictionaryDao(DaoConfig config) {
        super(config);
    }
    
    public DBDictionaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBDICTIONARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"BACKEND_ID\" INTEGER," + // 2: backendId
                "\"IS_ACTIVE\" INTEGER," + // 3: isActive
                "\"KEY\" TEXT," + // 4: key
                "\"SHORT_ID\" TEXT);"); // 5: shortId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDICTIONARY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBDictionary entity) {
        // The statement is reused across entities, so stale values must be cleared: a field
        // skipped below because it is null then binds as SQL NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound inserts NULL into the AUTOINCREMENT key, so SQLite picks the next
            // row id.
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Long backendId = entity.getBackendId();
        if (backendId != null) {
            stmt.bindLong(3, backendId);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Booleans become 1 or 0 in the INTEGER column.
            stmt.bindLong(4, isActive ? 1L: 0L);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }
 
        String shortId = entity.getShortId();
        if (shortId != null) {
            stmt.bindString(6, shortId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is its first
        // column, and NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBDictionary readEntity(Cursor cursor, int offset) {
        // Any non-zero IS_ACTIVE reads back as true, so a stored 2 gives true and 0 gives false;
        // NULL columns give null fields.
        DBDictionary entity = new DBDictionary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // backendId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isActive
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // shortId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBDictionary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackendId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsActive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShortId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBDictionary entity, long rowId) {
        // rowId is the id SQLite assigned; storing it lets later update or delete calls find the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBDictionary entity) {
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
