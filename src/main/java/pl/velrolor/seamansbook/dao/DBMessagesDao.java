/*
 * Maps DBMessages entities to and from rows of the DBMESSAGES SQLite table through the same
 * greenDAO AbstractDao hooks as the job-offer table. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes and the cursor offsets must stay aligned across all six
 * columns. Null fields are stored as SQL NULL, the date is stored as epoch milliseconds, and after
 * an insert the row id SQLite assigned is written back into the entity.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.Date;

/** 
 * DAO for table "DBMESSAGES".
*/
public class DBMessagesDao extends AbstractDao<DBMessages, Long> {

    public static final String TABLENAME = "DBMESSAGES";

    /**
     * Properties of entity DBMessages.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjectId = new Property(1, Long.class, "objectId", false, "OBJECT_ID");
        public final static Property MessageText = new Property(2, String.class, "messageText", false, "MESSAGE_TEXT");
        public final static Property MessageType = new Property(3, Integer.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * Stored in the DATE column as milliseconds since the epoch.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
    }


    public DBMessagesDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public DBMessagesDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone instead of causing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the AUTOINCREMENT key. The message type and status are plain INTEGER columns with
        // no constraint on their values, and no column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMESSAGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OBJECT_ID\" INTEGER," + // 1: objectId
                "\"MESSAGE_TEXT\" TEXT," + // 2: messageText
                "\"MESSAGE_TYPE\" INTEGER," + // 3: messageType
                "\"DATE\" INTEGER," + // 4: date
                "\"STATUS\" INTEGER);"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMESSAGES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBMessages entity) {
        // Clearing first makes every null field below bind as NULL rather than keeping a value
        // bound by an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(2, objectId);
        }
 
        String messageText = entity.getMessageText();
        if (messageText != null) {
            stmt.bindString(3, messageText);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            // Integer fields go in through bindLong and come back through getInt, so they stay
            // within int range.
            stmt.bindLong(4, messageType);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // A date with getTime() of 1000 is written as 1000 and rebuilt as new Date(1000) in
            // readEntity.
            stmt.bindLong(5, date.getTime());
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first of this entity's columns, returning null for NULL instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBMessages readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and offset shifts every column index: with
        // offset 0, _id comes from column 0 and status from column 5.
        DBMessages entity = new DBMessages(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // objectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageText
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // messageType
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // date
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMessages entity, int offset) {
        // Overwrites every field of the given entity, setting a field to null wherever its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessageText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBMessages entity, long rowId) {
        // Stores the row id from the insert in the entity so getKey returns it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBMessages entity) {
        // A null entity and an entity not yet inserted both give a null key.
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
