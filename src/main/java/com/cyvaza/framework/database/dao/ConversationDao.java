package com.cyvaza.framework.database.dao;

import com.cyvaza.framework.db.data.Conversation;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import syvelio.app.db.dao.BaseDao;

/**
 * The chat conversations kept on this device (table "conversation" of the chat database).
 */
public class ConversationDao {

    static final String DB_NAME = "jy_chat.db";

    private static ConversationDao instance;

    private final Dao<Conversation, Integer> dao = new BaseDao<>(DB_NAME, Conversation.class).getDao();

    public static synchronized ConversationDao getInstance() {
        if (instance == null) instance = new ConversationDao();
        return instance;
    }

    /** All conversations, newest message first. */
    public List<Conversation> getAll() {
        try {
            return dao.queryBuilder().orderBy("sendTime", false).query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** The uids of the users that the kept conversations are with. */
    public List<Long> getUids() {
        List<Long> uids = new ArrayList<>();
        for (Conversation conversation : getAll()) {
            uids.add(conversation.uid);
        }
        return uids;
    }
}
