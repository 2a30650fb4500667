package pl.velrolor.seamansbook.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import pl.velrolor.seamansbook.dao.DBAdvertsDao;
import pl.velrolor.seamansbook.dao.DBCalendarMonthlyCacheDao;
import pl.velrolor.seamansbook.dao.DBCalendarTaskDao;
import pl.velrolor.seamansbook.dao.DBCourseCenterDao;
import pl.velrolor.seamansbook.dao.DBCourseCenterProxyDao;
import pl.velrolor.seamansbook.dao.DBCourseDao;
import pl.velrolor.seamansbook.dao.DBCourseGmdssDao;
import pl.velrolor.seamansbook.dao.DBDetailsDao;
import pl.velrolor.seamansbook.dao.DBDictionaryDao;
import pl.velrolor.seamansbook.dao.DBEducationDao;
import pl.velrolor.seamansbook.dao.DBJobsOfferDao;
import pl.velrolor.seamansbook.dao.DBMessagesDao;
import pl.velrolor.seamansbook.dao.DBSeaServicesDao;
import pl.velrolor.seamansbook.dao.DBTaskGroupDao;
import pl.velrolor.seamansbook.dao.DaoMaster;

/**
 * Open helper whose upgrade path discards all stored data instead of migrating it.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper
{
	public static final String TAG = "a";

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
	{
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		// Every DAO table is dropped on any version change, so user data is lost; a new DAO must
		// be added here or its old table survives the upgrade.
		TableDropper.getInstance().dropTables(db, DBAdvertsDao.class, DBCalendarMonthlyCacheDao.class, DBCalendarTaskDao.class, DBCourseCenterDao.class,
				DBCourseCenterProxyDao.class, DBCourseDao.class, DBCourseGmdssDao.class, DBDetailsDao.class, DBDictionaryDao.class,
				DBEducationDao.class, DBJobsOfferDao.class, DBMessagesDao.class, DBSeaServicesDao.class, DBTaskGroupDao.class);
	}
}
