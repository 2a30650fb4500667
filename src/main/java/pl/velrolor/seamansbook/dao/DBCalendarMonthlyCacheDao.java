/*
 * Maps DBCalendarMonthlyCache objects onto the DBCALENDAR_MONTHLY_CACHE SQLite table for greenDAO.
 * createTable and dropTable handle the schema, bindValues copies an entity into an insert or
 * update statement, and readKey and both readEntity methods rebuild entities from a cursor. All
 * seven columns keep one order: the Properties ordinal, the cursor offset added to it, and the
 * statement index one above it. A new column must go in the same place in each method. Every
 * column is nullable, and nulls pass through unchanged in both directions.
 */
package pl.velrolor.seamansbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBCALENDAR_MONTHLY_CACHE".
*/
public class DBCalendarMonthlyCacheDao extends AbstractDao<DBCalendarMonthlyCache, Long> {

    public static final String TABLENAME = "DBCALENDAR_MONTHLY_CACHE";

    /**
     * Properties of entity DBCalendarMonthlyCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key in column "_id"; the other six Integer fields are stored as SQLite
         * INTEGER columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Month = new Property(1, Integer.class, "month", false, "MONTH");
        public final static Property Year = new Property(2, Integer.class, "year", false, "YEAR");
        public final static Property CoursePoints = new Property(3, Integer.class, "coursePoints", false, "COURSE_POINTS");
        public final static Property SeaPoints = new Property(4, Integer.class, "seaPoints", false, "SEA_POINTS");
        public final static Property TravelPoints = new Property(5, Integer.class, "travelPoints", false, "TRAVEL_POINTS");
        public final static Property HomePoints = new Property(6, Integer.class, "homePoints", false, "HOME_POINTS");
    }

    public DBCalendarMonthlyCacheDao(DaoConfig config) {
        super(config);
    }
    
    public DBCalendarMonthlyCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, the CREATE does nothing when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT key gives each row inserted with a null id a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCALENDAR_MONTHLY_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MONTH\" INTEGER," + // 1: month
                "\"YEAR\" INTEGER," + // 2: year
                "\"COURSE_POINTS\" INTEGER," + // 3: coursePoints
                "\"SEA_POINTS\" INTEGER," + // 4: seaPoints
                "\"TRAVEL_POINTS\" INTEGER," + // 5: travelPoints
                "\"HOME_POINTS\" INTEGER);"); // 6: homePoints
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCALENDAR_MONTHLY_CACHE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBCalendarMonthlyCache entity) {
        // clearBindings sets every parameter to NULL, which is how a null field gets stored, since
        // nulls are skipped below. For example, month 5 with a null year binds 5 at index 2 and
        // leaves index 3 NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            // The Integer is widened to long for bindLong; SQLite stores it as an integer either
            // way.
            stmt.bindLong(2, month);
        }
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(3, year);
        }
 
        Integer coursePoints = entity.getCoursePoints();
        if (coursePoints != null) {
            stmt.bindLong(4, coursePoints);
        }
 
        Integer seaPoints = entity.getSeaPoints();
        if (seaPoints != null) {
            stmt.bindLong(5, seaPoints);
        }
 
        Integer travelPoints = entity.getTravelPoints();
        if (travelPoints != null) {
            stmt.bindLong(6, travelPoints);
        }
 
        Integer homePoints = entity.getHomePoints();
        if (homePoints != null) {
            stmt.bindLong(7, homePoints);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the entity's first column, offset + 0, and a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCalendarMonthlyCache readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getInt, so a NULL column becomes a null field rather than
        // a number.
        DBCalendarMonthlyCache entity = new DBCalendarMonthlyCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // month
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // coursePoints
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // seaPoints
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // travelPoints
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // homePoints
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCalendarMonthlyCache entity, int offset) {
        // Refills an existing object in place from the same columns, overwriting every field,
        // nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMonth(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCoursePoints(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSeaPoints(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTravelPoints(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHomePoints(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBCalendarMonthlyCache entity, long rowId) {
        // Stores the SQLite row id on the entity so the same object can be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCalendarMonthlyCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update calls on existing rows of this table.
        return true;
    }
    
}
