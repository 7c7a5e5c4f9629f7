/*
 * Opens the SQLite database that holds saved account rows through ORMLite. It creates the
 * AccountInfoBean table when the database is first created, and drops and recreates that table on
 * a version change. getInstance hands out one helper per process. DAOs it builds are cached by
 * class simple name, so callers such as AccountStore reuse the same DAO object. SQL errors are
 * printed and swallowed, so callers get null or a missing table instead of an exception.
 */
package com.cyvaza.libs.login.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cyvaza.libs.login.DB.bean.AccountInfoBean;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * Account数据库
 *
 */
public class AccountDatabase extends OrmLiteSqliteOpenHelper {

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 数据库常量
    public static final String DATABASE_NAME  = "CyvaZaAccount";
    public static final int    DATABASE_VERSION = 1;

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 其他属性
    private HashMap<String, Dao> daoCache = new HashMap<String, Dao>();

    private AccountDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static AccountDatabase instance;

    public synchronized static AccountDatabase getInstance(Context context) {
        // Only the application context is kept, so the shared helper never holds on to the
        // Activity or Service that first asked for it.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (AccountDatabase.class) {
                if (instance == null) {
                    instance = new AccountDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AccountInfoBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // 删除账号信息表后重建
        try {
            // Dropping with ignore-errors true lets the upgrade continue even if the table is
            // absent. Every stored account is lost before onCreate rebuilds an empty table.
            TableUtils.dropTable(connectionSource, AccountInfoBean.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) {
        Dao ret = null;
        try {
            String className = clazz.getSimpleName();
            // The cache key is the simple name only, so two entity classes with the same simple
            // name in different packages would share one DAO entry.
            if (daoCache.containsKey(className))
                ret = daoCache.get(className);

            if (ret == null) {
                ret = super.getDao(clazz);
                daoCache.put(className, ret);
            }
        } catch (SQLException e) {
            // On failure nothing is cached and null is returned, so the next call for that class
            // tries super.getDao again.
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }

}
