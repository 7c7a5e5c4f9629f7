package com.cyvaza.libs.im.listener;

import com.cyvaza.libs.im.chatdetail.tab.TabItem;

/**
 * 聊天页底部功能栏（标签栏、更多面板）中的一项被点中
 */
public interface ChatDetailSelectListener {

    void onChatDetailSelected(TabItem item);
}
