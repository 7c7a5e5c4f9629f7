package com.cyvaza.libs.im.listener;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.im.chatdetail.callback.UserInfoCallback;
import com.cyvaza.libs.im.chatdetail.tab.TabItem;

import org.json.JSONObject;

/**
 * 聊天页底部功能栏（标签栏、更多面板）中的一项被点中; the chat page also hears the chat user's info
 * and the go links of its items here.
 */
public interface ChatDetailSelectListener extends UserInfoCallback {

    void onChatDetailSelected(TabItem item);

    @Override
    default void onUserInfoLoaded(JYFUser user) {
    }

    default void openGoLink(JSONObject itemJsonObject) {
    }
}
