/*
 * Shares one writable SQLite database across callers through a process-wide singleton and an open
 * counter. initializeScioDBManager must run before getScioDBManager, which otherwise throws
 * IllegalStateException. Each openScioDB call is meant to be paired with one closeScioDB: the
 * database is opened on the first open and closed when the counter drops back to zero.
 */
package co.telsarex.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScioDBManager {

	private static final String DEV_TAG = "DEV_ScioDBManager";

	private static SQLiteOpenHelper scioSQLiteHelper = null;
	private static ScioDBManager scioDBManagerInstance = null;

	private SQLiteDatabase scioDB;
	/**
	 * Number of openScioDB calls not yet matched by closeScioDB; guarded by the synchronized
	 * methods.
	 */
	private int scioDBOpenCounter;

	public static synchronized ScioDBManager getScioDBManager() {
		if (scioDBManagerInstance == null) {
			throw new IllegalStateException(ScioDBManager.class.getSimpleName()
					+ " is not initialized, call initializeScioDBManager() first");
		}
		return scioDBManagerInstance;
	}

	public static synchronized void initializeScioDBManager(Context context) {
		// Later calls are ignored, so the helper keeps the context from the first call.
		if (scioDBManagerInstance == null) {
			scioDBManagerInstance = new ScioDBManager();
			scioSQLiteHelper = new ScioSQLiteHelper(context);
		}
	}

	public synchronized void closeScioDB() {
		scioDBOpenCounter--;
		if (scioDBOpenCounter == 0) {
			ContextUtils.debugLog(DEV_TAG, "ScioDBManager closed db");
			scioDB.close();
		}
	}

	public synchronized SQLiteDatabase openScioDB() {
		scioDBOpenCounter++;
		// Only the first outstanding open gets the database; later opens share the same handle
		// until the count returns to zero.
		if (scioDBOpenCounter == 1) {
			// Opening new database
			scioDB = scioSQLiteHelper.getWritableDatabase();
		}
		return scioDB;
	}
}
