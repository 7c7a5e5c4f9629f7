/*
 * Stores rules in the "rules" table through a database handle given by the caller. Rows keep the
 * raw action and condition JSON strings, and cursorToRule re-parses them through Rule's setters,
 * which rebuilds the condition and action objects and ruleType. insertRule adds one row;
 * insertRules adds a batch inside a single transaction, so either every row commits or none does.
 * The INSERT statement names no columns, so its ten values depend on the table's column order.
 */
package co.telsarex.sdk.internal.rules;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class ScioRuleDS {

	private SQLiteDatabase scioDB;
	private String[] allColumns = { "_id",
									"rule_id",
									"rule_version",
									"rule_data",
									"rule_actions",
									"rule_max_execs",
									"rule_interval",
									"rule_repeat",
									"rule_conditions",
									"rule_last_modified"
									};

	public ScioRuleDS(SQLiteDatabase db) {

		scioDB = db;
	}
 
	public int deleteAllRules() {
		
		// The where clause "1" matches every row; the result is the number of rows deleted.
		return scioDB.delete("rules", "1", null);
	}

	/**
	 * ruleEnabled is not among the stored columns, so rebuilt rules keep its default of false. A
	 * repeat value is read as true only when it is stored as 1.
	 */
	private Rule cursorToRule(Cursor cursor) throws JSONException {

		Rule rule = new Rule();
		rule.ruleId = (int) cursor.getLong(1);
		rule.ruleVersion = (int) cursor.getLong(2);
		rule.ruleData = cursor.getString(3);
		rule.setRuleActionsStr(cursor.getString(4));
		rule.ruleMaxExecs = (int) cursor.getLong(5);
		rule.ruleInterval = (int) cursor.getLong(6);
		rule.ruleRepeat = (cursor.getLong(7) == 1) ? true : false;
		rule.setRuleConditionsStr(cursor.getString(8));
		rule.lastModified = cursor.getLong(9);
		
		return rule;
	}

	/**
	 * A malformed stored JSON string makes this throw JSONException partway through; the finally
	 * block still closes the cursor.
	 */
	public ArrayList<Rule> getAllRules() throws JSONException {

		ArrayList<Rule> rs = new ArrayList<Rule>();

		Cursor cursor = scioDB.query("rules",
				allColumns, null, null, null, null, null);

		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				rs.add(cursorToRule(cursor));
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}

		return rs;
	}

	public long insertRule(final Rule rule) {

		ContentValues values = new ContentValues();

		// The primary key comes from System.nanoTime for each row.
		values.put("_id", System.nanoTime());
		values.put("rule_id", (long) rule.ruleId);
		values.put("rule_version", (long) rule.ruleVersion);
		values.put("rule_data", rule.ruleData);
		values.put("rule_actions", rule.ruleActionsStr);
		values.put("rule_max_execs", (long) rule.ruleMaxExecs);
		values.put("rule_interval", (long) rule.ruleInterval);
		values.put("rule_repeat", (long) ((rule.ruleRepeat) ? 1 : 0));
		values.put("rule_conditions", rule.ruleConditionsStr);
		values.put("rule_last_modified", rule.lastModified);
		
		return scioDB.insert("rules", null,
				values);
	}
	
	public int insertRules(final List<Rule> rules) {
		
		// The statement is compiled once and reused for each rule, with its bindings cleared
		// between rows.
		SQLiteStatement stmt = scioDB.compileStatement("INSERT INTO rules VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
		
		scioDB.beginTransaction();
		
		int pos = 0;
		try {
			for (Rule r : rules) {
				stmt.clearBindings();
				stmt.bindLong(1, System.nanoTime());
				stmt.bindLong(2, r.ruleId);
				stmt.bindLong(3, r.ruleVersion);
				// bindString throws IllegalArgumentException on null, so a disabled rule, which
				// holds null strings, aborts the batch and rolls it back; insertRule stores those
				// nulls instead.
				stmt.bindString(4, r.ruleData);
				stmt.bindString(5, r.ruleActionsStr);
				stmt.bindLong(6, r.ruleMaxExecs);
				stmt.bindLong(7, r.ruleInterval);
				stmt.bindLong(8, (r.ruleRepeat) ? 1 : 0);
				stmt.bindString(9, r.ruleConditionsStr);
				stmt.bindLong(10, r.lastModified);
				stmt.execute();
				pos++;
			}
			
			// Without this call, endTransaction rolls back every insert made in the loop.
			scioDB.setTransactionSuccessful();
		} finally {
			scioDB.endTransaction();
			stmt.close();
		}
		
		// Counts the executed inserts; when any insert fails, the method throws instead of
		// returning.
		return pos;
	}
	
	
}
