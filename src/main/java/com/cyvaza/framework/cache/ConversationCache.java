package com.cyvaza.framework.cache;

import com.cyvaza.framework.database.dao.ConversationDao;
import com.cyvaza.framework.db.data.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations the conversation list shows, loaded once from the ones kept on this device;
 * the list is shared, so changes made to it show in the list.
 */
public class ConversationCache {

    private static ConversationCache instance;

    private List<Conversation> conversations;

    public static synchronized ConversationCache getInstance() {
        if (instance == null) instance = new ConversationCache();
        return instance;
    }

    public synchronized List<Conversation> getConversations() {
        if (conversations == null) conversations = new ArrayList<>(ConversationDao.getInstance().getAll());
        return conversations;
    }
}
