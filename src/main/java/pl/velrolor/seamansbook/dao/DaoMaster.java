/*
 * Ties the fourteen table DAOs together for greenDAO. Static helpers create or drop every table in
 * one pass. The nested SQLiteOpenHelper subclasses build the schema on a fresh database, and the
 * dev variant rebuilds it on upgrade. An instance registers each DAO class so that newSession can
 * build DaoSession objects over one database.
 */
package pl.velrolor.seamansbook.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.AbstractDaoMaster;

/**
 * Master of DAO (schema version 30): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the stored database version; raising it makes Android
     * call onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 30;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the first table that already exists makes execSQL throw, and the
        // tables after it are not created.
        DBDetailsDao.createTable(db, ifNotExists);
        DBEducationDao.createTable(db, ifNotExists);
        DBCourseDao.createTable(db, ifNotExists);
        DBCourseGmdssDao.createTable(db, ifNotExists);
        DBJobsOfferDao.createTable(db, ifNotExists);
        DBCalendarTaskDao.createTable(db, ifNotExists);
        DBSeaServicesDao.createTable(db, ifNotExists);
        DBDictionaryDao.createTable(db, ifNotExists);
        DBAdvertsDao.createTable(db, ifNotExists);
        DBMessagesDao.createTable(db, ifNotExists);
        DBCalendarMonthlyCacheDao.createTable(db, ifNotExists);
        DBCourseCenterDao.createTable(db, ifNotExists);
        DBTaskGroupDao.createTable(db, ifNotExists);
        DBCourseCenterProxyDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this also runs on a database where some tables are missing, as the
        // dev upgrade needs.
        DBDetailsDao.dropTable(db, ifExists);
        DBEducationDao.dropTable(db, ifExists);
        DBCourseDao.dropTable(db, ifExists);
        DBCourseGmdssDao.dropTable(db, ifExists);
        DBJobsOfferDao.dropTable(db, ifExists);
        DBCalendarTaskDao.dropTable(db, ifExists);
        DBSeaServicesDao.dropTable(db, ifExists);
        DBDictionaryDao.dropTable(db, ifExists);
        DBAdvertsDao.dropTable(db, ifExists);
        DBMessagesDao.dropTable(db, ifExists);
        DBCalendarMonthlyCacheDao.dropTable(db, ifExists);
        DBCourseCenterDao.dropTable(db, ifExists);
        DBTaskGroupDao.dropTable(db, ifExists);
        DBCourseCenterProxyDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it does not implement onUpgrade, which SQLiteOpenHelper requires.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls onCreate only for a newly created database, so tables are created
            // without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table and recreates it empty, so all stored rows are lost whatever the
            // two version numbers are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap, which newSession passes on;
     * DaoSession looks up these same fourteen classes.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBDetailsDao.class);
        registerDaoClass(DBEducationDao.class);
        registerDaoClass(DBCourseDao.class);
        registerDaoClass(DBCourseGmdssDao.class);
        registerDaoClass(DBJobsOfferDao.class);
        registerDaoClass(DBCalendarTaskDao.class);
        registerDaoClass(DBSeaServicesDao.class);
        registerDaoClass(DBDictionaryDao.class);
        registerDaoClass(DBAdvertsDao.class);
        registerDaoClass(DBMessagesDao.class);
        registerDaoClass(DBCalendarMonthlyCacheDao.class);
        registerDaoClass(DBCourseCenterDao.class);
        registerDaoClass(DBTaskGroupDao.class);
        registerDaoClass(DBCourseCenterProxyDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With no argument, the session uses the IdentityScopeType.Session type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Each call builds a separate session that clones its own configs, so sessions do not share
     * identity caches.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
