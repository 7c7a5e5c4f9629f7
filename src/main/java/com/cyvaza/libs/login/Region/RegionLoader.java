/*
 * Reads every row of the region table into RegionBean objects, filling in pinyin and initial
 * through RegionUtils as each row is read.
 */
package com.cyvaza.libs.login.Region;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 地域加载器
 *
 */
public class RegionLoader {

    private final RegionDbHelper helper;

    ///////////////////////////////////////////////////////////////////////////////////
    // 私有代码

    private static RegionLoader instance = null;

    private RegionLoader(Activity activity) {
        helper = new RegionDbHelper(activity.getApplicationContext());
    }

    /**
     * The first Activity's application context builds the only helper. Later calls ignore their
     * argument and return the same loader.
     */
    public static RegionLoader getInstance(Activity activity) {
        if (instance == null) {
            instance = new RegionLoader(activity);
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // 公开方法

    public List<RegionBean> loadRegions() {
        List<RegionBean> list = new ArrayList<RegionBean>();

        String table = RegionDbHelper.TABLE_REGION;
        // Rows come back with higher priority first and, within equal priority, ordered by the
        // namest column.
        String orderBy = "priority desc, namest";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(table, null, null, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            RegionBean bean = new RegionBean();
            // The zhs column becomes the display name and nationcode becomes the dialing code.
            // Pinyin and letter are derived from the name, so a row whose pinyin comes out empty
            // would make firstLetter throw.
            bean.name = cursor.getString(cursor.getColumnIndex("zhs"));
            bean.code = cursor.getString(cursor.getColumnIndex("nationcode"));
            bean.pinyin = RegionUtils.toPinyin(bean.name);
            bean.letter = RegionUtils.firstLetter(bean.pinyin);
            list.add(bean);
        }
        cursor.close();

        return list;
    }

}
