package syvelio.im.chatkit.manager.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.cache.ChatFieldsCache;
import syvelio.im.chatkit.data.ConversationDataSource;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.template.activities.CIM_ChatTemplate;

/**
 * One IM channel of the logged-in user: its conversations and their messages, kept in the chat
 * kit database and shown by the chat template a conversation is bound to.
 */
public class ChatCategory {

    private final String name;

    private final String loginPushId;

    private final List<CIM_Conversation> conversations = new ArrayList<>();

    public ChatCategory(String name, String loginPushId) {
        this.name = name;
        this.loginPushId = loginPushId;
    }

    public String getName() {
        return name;
    }

    public String getLoginPushId() {
        return loginPushId;
    }

    public List<CIM_Conversation> getConversations() {
        return conversations;
    }

    private ConversationDataSource dataSource;

    /**
     * The conversations as a list page's data source (one per category).
     */
    public ConversationDataSource getConversationDataSource() {
        if (dataSource == null)
            dataSource = new ConversationDataSource(this);
        return dataSource;
    }

    public ConversationDataSource getConversationHolder() {
        return getConversationDataSource();
    }

    public ConversationDataSource getConversationCache() {
        return getConversationDataSource();
    }

    public ConversationDataSource getConversationStore() {
        return getConversationDataSource();
    }

    private String dateFormat = "yyyy-MM-dd HH:mm";

    private boolean enabled = true;

    private android.os.Handler messageHandler;

    private Object chatListener;

    public String getDateFormat() {
        return dateFormat;
    }

    public ChatCategory setTimeFormat(String timeFormat) {
        dateFormat = timeFormat;
        return this;
    }

    public ChatCategory setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ChatCategory setMessageHandler(android.os.Handler messageHandler) {
        this.messageHandler = messageHandler;
        return this;
    }

    public ChatCategory setChatListener(Object chatListener) {
        this.chatListener = chatListener;
        return this;
    }

    /**
     * Ends the set-up chain; the category's conversations are read when the manager holds it.
     */
    public ChatCategory init(android.content.Context context) {
        return this;
    }

    public int getDefaultBackgroundColor() {
        return Color.rgb(0xF2, 0xF2, 0xF2);
    }

    /**
     * The conversation of the logged-in user with the other side.
     */
    public String getConversationIdByPushId(String otherSidePushId) {
        return name + "_" + loginPushId + "_" + otherSidePushId;
    }

    public String createConversationId(String otherSidePushId) {
        return getConversationIdByPushId(otherSidePushId);
    }

    public String getConversationId(String otherSidePushId) {
        return getConversationIdByPushId(otherSidePushId);
    }

    public String buildConversationId(String otherSidePushId) {
        return getConversationIdByPushId(otherSidePushId);
    }

    // -------------------------------------------------------------------------------- chat page

    private Class<? extends Activity> chatActivity;

    public ChatCategory setChatActivity(Class chatActivity) {
        this.chatActivity = chatActivity;
        return this;
    }

    /**
     * Opens the conversation in this category's chat page, which loads it back from the extras.
     */
    public void open(Activity activity, CIM_Conversation conversation) {
        if (chatActivity == null)
            return;
        activity.startActivity(new Intent(activity, chatActivity)
                .putExtra("conversationId", conversation.getConversationId())
                .putExtra("chat_category", name));
    }

    // -------------------------------------------------------------------------------- storage

    private Dao<CIM_ChatFields, Integer> messageDao() throws SQLException {
        return ChatCategoryManager.getInstance().getDatabase().getMessageDao();
    }

    private Dao<CIM_Conversation, Integer> conversationDao() throws SQLException {
        return ChatCategoryManager.getInstance().getDatabase().getConversationDao();
    }

    /**
     * Reads this category's conversations from the database, newest first, in place of those
     * held.
     */
    public void load() {
        try {
            List<CIM_Conversation> found = conversationDao().queryBuilder().orderBy("time", false)
                    .where().eq("chatCategory", name).query();
            conversations.clear();
            conversations.addAll(found);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The view type of each row of the conversation list: one type (0) for every conversation.
     */
    public ItemViewTypeProvider getItemProvider() {
        return new ItemViewTypeProvider() {
        };
    }

    /**
     * From the open conversations, else from the database; null if neither holds it.
     */
    public CIM_Conversation findConversation(String conversationId) {
        if (conversationId == null)
            return null;
        for (CIM_Conversation conversation : conversations)
            if (conversationId.equals(conversation.getConversationId()))
                return conversation;
        try {
            List<CIM_Conversation> found = conversationDao().queryBuilder().where()
                    .eq("conversationId", conversationId).and().eq("chatCategory", name).query();
            if (found.isEmpty())
                return null;
            conversations.add(found.get(0));
            return found.get(0);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Puts the conversation first in the list and stores it.
     */
    public void addConversation(CIM_Conversation conversation) {
        conversation.setChatCategory(name);
        conversations.remove(conversation);
        conversations.add(0, conversation);
        saveConversation(conversation);
    }

    public void saveConversation(CIM_Conversation conversation) {
        try {
            conversationDao().createOrUpdate(conversation);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Removes the conversation with all its messages.
     */
    public void deleteConversation(CIM_Conversation conversation) {
        conversations.remove(conversation);
        removeAllMessages(conversation);
        try {
            conversationDao().delete(conversation);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void save(CIM_ChatFields fields) {
        try {
            messageDao().createOrUpdate(fields);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    // -------------------------------------------------------------------------------- messages

    public void setAllMessageRead(CIM_Conversation conversation) {
        try {
            messageDao().updateRaw("UPDATE CIM_ChatFields SET hasRead = 1 WHERE conversationId = ? AND isReceived = 1",
                    conversation.getConversationId());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        for (CIM_ChatFields fields : conversation.getChatFieldsCache())
            fields.setHasRead(true);
        conversation.setUnReadCount(0);
        saveConversation(conversation);
    }

    /**
     * Loads up to count stored messages older than those in the cache (isNext), or the latest
     * count in place of the cache, and tells the bound template whether more are stored.
     */
    public void loadHistory(CIM_Conversation conversation, int count, boolean isNext) {
        ChatFieldsCache cache = conversation.getChatFieldsCache();
        List<CIM_ChatFields> page;
        try {
            page = messageDao().queryBuilder().orderBy("time", false).orderBy("primaryKey", false)
                    .offset((long) (isNext ? cache.size() : 0)).limit((long) count)
                    .where().eq("conversationId", conversation.getConversationId()).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        Collections.reverse(page);
        loadHistory(conversation, page, isNext);
        if (conversation.getChatTemplate() != null)
            conversation.getChatTemplate().setHasMore(page.size() == count);
    }

    /**
     * Puts the messages, oldest first, before those in the cache (isNext) or in place of them.
     */
    public void loadHistory(CIM_Conversation conversation, List<CIM_ChatFields> list, boolean isNext) {
        ChatFieldsCache cache = conversation.getChatFieldsCache();
        if (!isNext)
            cache.clear();
        // Loaded pages belong to the conversation, as added messages do.
        for (CIM_ChatFields fields : list) {
            fields.setConversationId(conversation.getConversationId());
            fields.setChatCategory(name);
        }
        cache.addAll(0, list);
        CIM_ChatTemplate template = conversation.getChatTemplate();
        if (template != null) {
            template.refreshAdapter();
            if (!isNext)
                template.scrollToLatest();
        }
    }

    public void loadAllMessages(CIM_Conversation conversation) {
        try {
            List<CIM_ChatFields> all = messageDao().queryBuilder().orderBy("time", true).orderBy("primaryKey", true)
                    .where().eq("conversationId", conversation.getConversationId()).query();
            loadHistory(conversation, all, false);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends the message to the conversation, stores it as it asks, makes it the conversation's
     * last message and hands it to the bound template.
     */
    public void addMessage(CIM_Conversation conversation, CIM_ChatFields message) {
        message.setConversationId(conversation.getConversationId());
        message.setChatCategory(name);
        if (message.isNeedStore())
            save(message);
        conversation.getChatFieldsCache().add(message);
        if (message.isNeedUpdateConversation()) {
            conversation.setLastMessage(message);
            conversation.setTextContent(message.getTextContent());
            conversation.setTextDisguiseContent(message.getTextDisguiseContent());
            conversation.setTime(message.getTime());
            conversation.setFormatTime(message.getFormatTime());
            if (message.isReceived() && !message.isHasRead() && conversation.getChatTemplate() == null)
                conversation.setUnReadCount(conversation.getUnReadCount() + 1);
            if (message.isNeedStore())
                saveConversation(conversation);
        }
        if (conversation.getChatTemplate() != null)
            conversation.getChatTemplate().addMessage(message);
    }

    public void removeAllMessages(CIM_Conversation conversation) {
        try {
            messageDao().updateRaw("DELETE FROM CIM_ChatFields WHERE conversationId = ?", conversation.getConversationId());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        conversation.getChatFieldsCache().clear();
        if (conversation.getChatTemplate() != null)
            conversation.getChatTemplate().refreshAdapter();
    }

    public void removeMessage(CIM_Conversation conversation, CIM_ChatFields message) {
        int position = conversation.getChatFieldsCache().indexOf(message);
        try {
            messageDao().delete(message);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        if (position < 0)
            return;
        conversation.getChatFieldsCache().remove(position);
        if (conversation.getChatTemplate() != null)
            conversation.getChatTemplate().notifyMessageRemoved(position);
    }

    public void removeMessage(CIM_Conversation conversation, int position) {
        CIM_ChatFields message = conversation.getChatFieldsCache().get(position);
        if (message != null)
            removeMessage(conversation, message);
    }
}
