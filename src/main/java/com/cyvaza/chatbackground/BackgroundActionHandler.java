package com.cyvaza.chatbackground;

import com.cyvaza.hash.UrlHashUtil;

import syvelio.mage.cache.CacheDirectoryManager;

import java.io.File;

/**
 * A downloaded background taken: its file becomes the group rooms' background and its id the
 * one the list marks.
 */
class BackgroundActionHandler implements ChatBackgroundAdapter.OnItemActionListener {
    private final ChatBackgroundActivity activity;

    BackgroundActionHandler(ChatBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, ChatBackgroundBean bean) {
        String path = CacheDirectoryManager.getInstance().getDirectory("cache_chat_background") + File.separator + UrlHashUtil.hash(bean.downloadUrl);
        ChatBackgroundStore.saveBackground(activity, ChatBackgroundStore.GROUP, path);
        ChatBackgroundStore.saveSelectedBackground(activity, ChatBackgroundStore.GROUP, bean.id);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(int position, ChatBackgroundBean bean) {
        // the list sets no long click
    }
}
