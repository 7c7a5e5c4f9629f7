package com.cyvaza.sdk.im.chat.ui;

import syvelio.mage.data.DataCache;

/**
 * 聊天页面内存中的消息集合，也是消息列表适配器的数据源。
 */
public class MessageCache<T> extends DataCache<T, MessageCache<T>> {

    /**
     * 加载缓存的消息：从第一页重新开始，已有的消息保留到新数据到来。
     */
    public void loadCache() {
        resetPage();
    }
}
