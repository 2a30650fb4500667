package pl.velrolor.seamansbook.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import pl.velrolor.seamansbook.dao.DaoMaster;

/**
 * Open helper whose upgrade path discards all stored data instead of migrating it.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper
{
	public static final String TAG = "DatabaseHelper";

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
	{
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		// Every DAO table is dropped on any version change, so user data is lost; the tables are
		// then created anew for the current schema.
		DaoMaster.dropAllTables(db, true);
		onCreate(db);
	}
}
