package syvelio.im.chatkit.manager;

import android.content.Context;

import syvelio.im.chatkit.manager.category.ChatCategory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the chat categories (one per IM channel) by name, and the database they store their
 * conversations and messages in.
 */
public class ChatCategoryManager {

    private static ChatCategoryManager instance;

    private final Map<String, ChatCategory> categories = new LinkedHashMap<>();

    private Context context;

    private String databaseName = "cim_chat_kit.db";

    private int databaseVersion = 1;

    private ChatDatabase database;

    public static synchronized ChatCategoryManager getInstance() {
        if (instance == null)
            instance = new ChatCategoryManager();
        return instance;
    }

    public ChatCategoryManager init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public ChatCategoryManager setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
        return this;
    }

    public ChatCategoryManager setDatabaseVersion(int databaseVersion) {
        this.databaseVersion = databaseVersion;
        return this;
    }

    private Object connectionListener;

    private Object statusListener;

    public ChatCategoryManager setConnectionListener(Object connectionListener) {
        this.connectionListener = connectionListener;
        return this;
    }

    public ChatCategoryManager setStatusListener(Object statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public ChatCategoryManager addCategory(ChatCategory category) {
        categories.put(category.getName(), category);
        return this;
    }

    /**
     * Null for a null or unknown name.
     */
    /** getCategory, under the name the chat fields call. */
    public ChatCategory getChat(String name) {
        return getCategory(name);
    }

    public ChatCategory getCategory(String name) {
        return name == null ? null : categories.get(name);
    }

    /**
     * The category that opens a conversation of that name.
     */
    public ChatCategory getHandler(String name) {
        return getCategory(name);
    }

    /**
     * The database, opened on first use after init or after release.
     */
    public synchronized ChatDatabase getDatabase() {
        if (database == null) {
            if (context == null)
                throw new IllegalStateException("ChatCategoryManager.init(context) was not called");
            database = new ChatDatabase(context, databaseName, databaseVersion);
        }
        return database;
    }

    /**
     * Closes the database; the categories stay and the next use opens it again.
     */
    public synchronized void release() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
