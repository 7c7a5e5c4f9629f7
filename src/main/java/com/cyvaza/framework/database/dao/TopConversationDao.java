package com.cyvaza.framework.database.dao;

import com.cyvaza.framework.db.data.TopConversation;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import syvelio.app.db.dao.BaseDao;

/**
 * The conversations pinned to the top (table "conversationTop" of the chat database); the server
 * sends the whole list on each connect.
 */
public class TopConversationDao {

    private static TopConversationDao instance;

    private final Dao<TopConversation, Integer> dao = new BaseDao<>(ConversationDao.DB_NAME, TopConversation.class).getDao();

    public static synchronized TopConversationDao getInstance() {
        if (instance == null) instance = new TopConversationDao();
        return instance;
    }

    public void clear() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void insert(TopConversation conversation) {
        try {
            dao.create(conversation);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
