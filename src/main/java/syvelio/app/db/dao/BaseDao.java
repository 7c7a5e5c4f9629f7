package syvelio.app.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import syvelio.framework.MageApplication;

/**
 * ORMLite access to one table of one of the app's SQLite databases: the database is opened by
 * name on the application's context (one helper per name), and the bean's table is created
 * there on first use.
 */
public class BaseDao<T> {

    private static final Map<String, DatabaseHelper> HELPERS = new HashMap<>();

    private final Dao<T, Integer> dao;

    public BaseDao(String dbName, Class<T> clazz) {
        DatabaseHelper helper = helper(MageApplication.CONTEXT, dbName);
        try {
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
            dao = helper.getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot open table of " + clazz.getName() + " in " + dbName, e);
        }
    }

    public Dao<T, Integer> getDao() {
        return dao;
    }

    private static synchronized DatabaseHelper helper(Context context, String dbName) {
        DatabaseHelper helper = HELPERS.get(dbName);
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext(), dbName);
            HELPERS.put(dbName, helper);
        }
        return helper;
    }

    /** Tables are made by each {@link BaseDao} on first use, so the helper itself creates none. */
    private static class DatabaseHelper extends OrmLiteSqliteOpenHelper {

        DatabaseHelper(Context context, String dbName) {
            super(context, dbName, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
