/*
 * Reads and writes rows of the "locations" table through a database handle given by the caller,
 * mapping each row to and from LocInfo. The order of allColumns fixes the cursor indexes that
 * cursorToLocation reads. Inserts take a time-based primary key from nextId, which keeps keys
 * increasing within the process.
 */
package co.telsarex.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

class ScioLocationDS {

	private SQLiteDatabase scioDB;
	private String[] allColumns = { "_id",
									"loc_id",
									"loc_name",
									"loc_cat",
									"loc_lat",
									"loc_lon",
									"loc_st",
									"loc_et",
									"loc_type"
									};

	public ScioLocationDS(SQLiteDatabase db) {

		scioDB = db;
	}

	/**
	 * Last key handed out; shared by all instances, so keys stay increasing across every
	 * ScioLocationDS in the process.
	 */
	private static long lastId;

	/**
	 * Example: with lastId 1000 and a clock reading of 1000, the result is 1001; with a clock
	 * reading of 1500, the result is 1500.
	 */
	private static synchronized long nextId() {
		long now = System.currentTimeMillis();
		lastId = now > lastId ? now : lastId + 1;
		return lastId;
	}

 
	public int deleteAllLocations() {
		
		// The where clause "1" matches every row; the result is the number of rows removed.
		return scioDB.delete("locations", "1", null);
	}

	/**
	 * Indexes follow allColumns, so index 0 (_id) is skipped and index 8 fills ltag.
	 */
	private LocInfo cursorToLocation(Cursor cursor) {

		LocInfo loc = new LocInfo();
		loc.lid = cursor.getString(1);
		loc.lname = cursor.getString(2);
		loc.cat_id = cursor.getInt(3);
		loc.lat = cursor.getDouble(4);
		loc.lon = cursor.getDouble(5);
		loc.start_time = cursor.getLong(6);
		loc.end_time = cursor.getLong(7);
		loc.ltag = cursor.getString(8);
		return loc;
	}

	public ArrayList<LocInfo> getAllLocations() {

		ArrayList<LocInfo> ls = new ArrayList<LocInfo>();

		Cursor cursor = scioDB.query("locations",
				allColumns, null, null, null, null, null);

		// On an empty result the cursor is already after the last row, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ls.add(cursorToLocation(cursor));
			cursor.moveToNext();
		}

		cursor.close();

		return ls;
	}

	public ArrayList<LocInfo> getAllLocations(final long st) {

		ArrayList<LocInfo> ls = new ArrayList<LocInfo>();
		Cursor cursor;
		// The comparison is strict: with st 5000, a row whose loc_st is 5000 is left out.
		String searchq = "loc_st" + " > " + st;

		cursor = scioDB.query("locations",
				allColumns, searchq, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ls.add(cursorToLocation(cursor));
			cursor.moveToNext();
		}

		cursor.close();

		return ls;
	}

	public long insertLocation(final LocInfo loc) {

		ContentValues values = new ContentValues();

		// The row key is the current time in milliseconds, moved past the previous key when
		// needed. insert returns the new row id, or -1 when the row is not added.
		values.put("_id", nextId());
		values.put("loc_id", loc.lid);
		values.put("loc_name", loc.lname);
		values.put("loc_cat", loc.cat_id);
		values.put("loc_lat", loc.lat);
		values.put("loc_lon", loc.lon);
		values.put("loc_st", loc.start_time); 
		values.put("loc_et", loc.end_time); 
		values.put("loc_type", loc.ltag);	
		
		return scioDB.insert("locations", null,
				values);
	}
	
}
