/*
 * Opens the "region.db" database and names its tables for readers such as RegionLoader. Its create
 * and upgrade callbacks do nothing, so it never builds or changes a table itself. The data read
 * through it has to be present in the database file already.
 */
package com.cyvaza.libs.login.Region;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地域列表数据库 Helper
 *
 */
public class RegionDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "region.db";
    public static final String DB_MD5_KEY = "region_db_file_md5";

    public static final String TABLE_REGION = "region";
    public static final String TABLE_COUNTRY = "country";
    public static final String TABLE_STATE = "state";
    public static final String TABLE_CITY = "city";


    private static final int DATABASE_VERSION = 1;

    public RegionDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
