package com.cyvaza.youplus.im.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the youplus conversation list page: whether the list is empty, and the caches its rows
 * keep by conversation (main: the row's shown time text, sub: its shown unread text, extra: its
 * shown countdown text); the page clears them when it closes.
 */
public class ConversationCache {

    private static ConversationCache instance;

    private boolean empty = true;

    private final Map<String, String> mainCache = new HashMap<>();

    private final Map<String, String> subCache = new HashMap<>();

    private final Map<String, String> extraCache = new HashMap<>();

    public static synchronized ConversationCache getInstance() {
        if (instance == null)
            instance = new ConversationCache();
        return instance;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public Map<String, String> getMainCache() {
        return mainCache;
    }

    public Map<String, String> getSubCache() {
        return subCache;
    }

    public Map<String, String> getExtraCache() {
        return extraCache;
    }
}
