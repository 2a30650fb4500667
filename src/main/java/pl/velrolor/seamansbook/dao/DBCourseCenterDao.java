/*
 * Maps DBCourseCenter objects to and from the DBCOURSE_CENTER SQLite table for the greenDAO base
 * class, which calls bindValues on insert or update and the readKey and readEntity methods when
 * turning cursor rows back into objects. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes and the cursor offsets all follow the same order (id, name, country id,
 * active flag, icon, link), so a new column has to be added at the same position in every one of
 * them.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBCOURSE_CENTER".
*/
public class DBCourseCenterDao extends AbstractDao<DBCourseCenter, Long> {

    public static final String TABLENAME = "DBCOURSE_CENTER";

    /**
     * Properties of entity DBCourseCenter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) mapped to the _id column; each later
         * ordinal N is bound at index N+1 and read at offset+N.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseCenterName = new Property(1, String.class, "courseCenterName", false, "COURSE_CENTER_NAME");
        public final static Property CountryId = new Property(2, Long.class, "countryId", false, "COUNTRY_ID");
        public final static Property IsActive = new Property(3, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property CourseCenterIcon = new Property(4, String.class, "courseCenterIcon", false, "COURSE_CENTER_ICON");
        public final static Property Link = new Property(5, String.class, "link", false, "LINK");
    }

    public DBCourseCenterDao(DaoConfig config) {
        super(config);
    }
    
    public DBCourseCenterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DBCOURSE_CENTER"
        // (...), so it can run on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_CENTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_CENTER_NAME\" TEXT," + // 1: courseCenterName
                "\"COUNTRY_ID\" INTEGER," + // 2: countryId
                "\"IS_ACTIVE\" INTEGER," + // 3: isActive
                "\"COURSE_CENTER_ICON\" TEXT," + // 4: courseCenterIcon
                "\"LINK\" TEXT);"); // 5: link
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_CENTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBCourseCenter entity) {
        // Clearing first makes every null field a NULL parameter instead of a value left over from
        // the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays NULL, so SQLite's AUTOINCREMENT column assigns the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String courseCenterName = entity.getCourseCenterName();
        if (courseCenterName != null) {
            stmt.bindString(2, courseCenterName);
        }
 
        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(3, countryId);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Booleans are stored as INTEGER 1 or 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(4, isActive ? 1L: 0L);
        }
 
        String courseCenterIcon = entity.getCourseCenterIcon();
        if (courseCenterIcon != null) {
            stmt.bindString(5, courseCenterIcon);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCourseCenter readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so the same code works on a cursor whose entity
        // columns do not start at 0; each NULL column becomes a null field.
        DBCourseCenter entity = new DBCourseCenter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseCenterName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // countryId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isActive
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseCenterIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // link
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCourseCenter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseCenterName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsActive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCourseCenterIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBCourseCenter entity, long rowId) {
        // Copies the row id SQLite generated into the entity, so a later update or delete of the
        // same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCourseCenter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows the base class to refresh an existing instance in place through the
        // three-argument readEntity.
        return true;
    }
    
}
