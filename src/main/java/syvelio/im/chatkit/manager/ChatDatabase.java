package syvelio.im.chatkit.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/**
 * The chat kit's SQLite database: one table of messages and one of conversations.
 */
public class ChatDatabase extends OrmLiteSqliteOpenHelper {

    public ChatDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CIM_ChatFields.class);
            TableUtils.createTableIfNotExists(connectionSource, CIM_Conversation.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, CIM_ChatFields.class, true);
            TableUtils.dropTable(connectionSource, CIM_Conversation.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    public Dao<CIM_ChatFields, Integer> getMessageDao() throws SQLException {
        return getDao(CIM_ChatFields.class);
    }

    public Dao<CIM_Conversation, Integer> getConversationDao() throws SQLException {
        return getDao(CIM_Conversation.class);
    }
}
