/*
 * Maps sea-service records between DBSeaServices objects and rows of the ten-column DBSEA_SERVICES
 * SQLite table for greenDAO's AbstractDao, which owns the statements and cursors and calls back
 * into this class. Writes go through bindValues, which fills a reused statement, and reads go
 * through readKey and the two readEntity methods, which read cursor columns starting at a given
 * offset. Properties, createTable, bindValues and readEntity all share one fixed column order.
 * Dates are stored as epoch milliseconds in INTEGER columns, and every field, the key included,
 * may be null.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "DBSEA_SERVICES".
*/
public class DBSeaServicesDao extends AbstractDao<DBSeaServices, Long> {

    public static final String TABLENAME = "DBSEA_SERVICES";

    /**
     * Properties of entity DBSeaServices.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VesselName = new Property(1, String.class, "vesselName", false, "VESSEL_NAME");
        public final static Property Position = new Property(2, String.class, "position", false, "POSITION");
        /**
         * Dates are Date objects in Java but INTEGER millisecond counts in the table; bindValues
         * and readEntity convert between them.
         */
        public final static Property SignOn = new Property(3, java.util.Date.class, "signOn", false, "SIGN_ON");
        public final static Property SignOff = new Property(4, java.util.Date.class, "signOff", false, "SIGN_OFF");
        public final static Property GrossTonnage = new Property(5, String.class, "grossTonnage", false, "GROSS_TONNAGE");
        public final static Property VesselType = new Property(6, String.class, "vesselType", false, "VESSEL_TYPE");
        public final static Property EngineType = new Property(7, String.class, "engineType", false, "ENGINE_TYPE");
        public final static Property EnginePower = new Property(8, String.class, "enginePower", false, "ENGINE_POWER");
        public final static Property VesselFlag = new Property(9, String.class, "vesselFlag", false, "VESSEL_FLAG");
    }


    public DBSeaServicesDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public DBSeaServicesDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals. With AUTOINCREMENT, SQLite hands out rising row
        // ids and does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSEA_SERVICES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VESSEL_NAME\" TEXT," + // 1: vesselName
                "\"POSITION\" TEXT," + // 2: position
                "\"SIGN_ON\" INTEGER," + // 3: signOn
                "\"SIGN_OFF\" INTEGER," + // 4: signOff
                "\"GROSS_TONNAGE\" TEXT," + // 5: grossTonnage
                "\"VESSEL_TYPE\" TEXT," + // 6: vesselType
                "\"ENGINE_TYPE\" TEXT," + // 7: engineType
                "\"ENGINE_POWER\" TEXT," + // 8: enginePower
                "\"VESSEL_FLAG\" TEXT);"); // 9: vesselFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSEA_SERVICES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBSeaServices entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared first.
        // A null field that is skipped below then goes in as NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so _id receives NULL and SQLite picks the next row id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String vesselName = entity.getVesselName();
        if (vesselName != null) {
            stmt.bindString(2, vesselName);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(3, position);
        }
 
        java.util.Date signOn = entity.getSignOn();
        if (signOn != null) {
            // A sign-on Date whose getTime is 86400000 is bound as 86400000, and readEntity
            // rebuilds it as new Date(86400000).
            stmt.bindLong(4, signOn.getTime());
        }
 
        java.util.Date signOff = entity.getSignOff();
        if (signOff != null) {
            stmt.bindLong(5, signOff.getTime());
        }
 
        String grossTonnage = entity.getGrossTonnage();
        if (grossTonnage != null) {
            stmt.bindString(6, grossTonnage);
        }
 
        String vesselType = entity.getVesselType();
        if (vesselType != null) {
            stmt.bindString(7, vesselType);
        }
 
        String engineType = entity.getEngineType();
        if (engineType != null) {
            stmt.bindString(8, engineType);
        }
 
        String enginePower = entity.getEnginePower();
        if (enginePower != null) {
            stmt.bindString(9, enginePower);
        }
 
        String vesselFlag = entity.getVesselFlag();
        if (vesselFlag != null) {
            stmt.bindString(10, vesselFlag);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, so the key sits at offset
        // plus 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBSeaServices readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the ten columns starting at offset. A NULL column becomes null,
        // and a non-NULL date column becomes a Date from its millisecond value.
        DBSeaServices entity = new DBSeaServices( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vesselName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // position
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // signOn
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // signOff
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // grossTonnage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vesselType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // engineType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // enginePower
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // vesselFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBSeaServices entity, int offset) {
        // Overwrites every field of an existing entity, setting it to null where the column is
        // NULL, so no earlier value survives the reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVesselName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignOn(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setSignOff(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setGrossTonnage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVesselType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEngineType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEnginePower(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVesselFlag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBSeaServices entity, long rowId) {
        // Copies the row id from the insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBSeaServices entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be changed in place, as the
        // setter-based readEntity above does.
        return true;
    }
    
}
