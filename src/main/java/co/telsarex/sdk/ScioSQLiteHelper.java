package co.telsarex.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: the "rules" table of ScioRuleDS and the "locations" table of ScioLocationDS.
 * Columns stand in the order of their allColumns, since ScioRuleDS.insertRules binds by position.
 */
public class ScioSQLiteHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "scio.db";
	private static final int DB_VERSION = 1;

	private static final String CREATE_RULES = "CREATE TABLE rules (_id INTEGER PRIMARY KEY, "
			+ "rule_id INTEGER, rule_version INTEGER, rule_data TEXT, rule_actions TEXT, "
			+ "rule_max_execs INTEGER, rule_interval INTEGER, rule_repeat INTEGER, "
			+ "rule_conditions TEXT, rule_last_modified INTEGER);";
	private static final String CREATE_LOCATIONS = "CREATE TABLE locations (_id INTEGER PRIMARY KEY, "
			+ "loc_id TEXT, loc_name TEXT, loc_cat INTEGER, loc_lat REAL, loc_lon REAL, "
			+ "loc_st INTEGER, loc_et INTEGER, loc_type TEXT);";

	public ScioSQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_RULES);
		db.execSQL(CREATE_LOCATIONS);
	}

	/**
	 * An upgrade starts both tables again, empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS rules");
		db.execSQL("DROP TABLE IF EXISTS locations");
		onCreate(db);
	}
}
