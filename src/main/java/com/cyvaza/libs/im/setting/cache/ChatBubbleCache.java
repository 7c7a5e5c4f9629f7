/*
 * Process-wide list of chat bubbles built on BaseDataList and reached through getInstance, which
 * creates the single instance on its first call. setBubbles replaces the whole list, and a
 * separate list of selected ids is held alongside it.
 */
package com.cyvaza.libs.im.setting.cache;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.libs.im.bean.ChatBubbleBean;

import java.util.ArrayList;

/**
 * 聊天气泡Cache
 */
public class ChatBubbleCache extends BaseDataList<ChatBubbleBean, ChatBubbleCache> {
    private ArrayList<String> selectedIds = new ArrayList<>();

    private static ChatBubbleCache instance;

    public static ChatBubbleCache getInstance() {
        if (instance == null) {
            instance = new ChatBubbleCache();
        }
        return instance;
    }

    public int getBubbleCount() {
        return size();
    }

    public ChatBubbleBean getBubble(int index) {
        return get(index);
    }

    /** The bubble list, in place of the one held before. */
    public void setBubbles(ArrayList<ChatBubbleBean> bubbles) {
        // Clearing first makes this a replace, so calling it twice with the same list does not
        // duplicate entries.
        clear();
        addAll(bubbles);
    }

    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
    }
}
