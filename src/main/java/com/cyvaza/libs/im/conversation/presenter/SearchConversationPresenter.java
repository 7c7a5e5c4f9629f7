package com.cyvaza.libs.im.conversation.presenter;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.conversation.listener.MessageListCallback;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.utils.JsonUtil;

/**
 * Asks the server for the conversations with the given users (a JSON array of uids, or of
 * {uid, platform}) and sessions, and hands the found ones to the callback; failures hand nothing.
 */
public class SearchConversationPresenter {
    private final MessageListCallback callback;

    public SearchConversationPresenter(MessageListCallback callback) {
        this.callback = callback;
    }

    public void searchConversations(String uids, String sessionIds, int source, int type) {
        RequestFactory.postWithAgent()
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/searchConversation?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("uids", uids)
                .addParam("sessionIds", sessionIds)
                .addParam("source", "" + source)
                .addParam("type", "" + type)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject data, JSONObject json) {
                        JSONArray list = JsonUtil.getJSONArray(data, "list");
                        List<ConversationEntity> conversations = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject item = list.optJSONObject(i);
                            ConversationEntity entity = new ConversationEntity();
                            entity.conversationId = JsonUtil.getString("conversationID", item);
                            entity.userId = JsonUtil.getString("userID", item);
                            entity.platform = JsonUtil.getString("userPlatform", item);
                            entity.userName = JsonUtil.getString("userName", item);
                            entity.avatarUrl = JsonUtil.getString("userAvatar", item);
                            entity.userAddInfo = JsonUtil.getString("userAddInfo", item);
                            entity.lastMessageDesc = JsonUtil.getString("lastMessageDesc", item);
                            entity.lastMessageTime = JsonUtil.getLong("lastMessageCreateTime", item);
                            entity.unreadCount = JsonUtil.getInt("unread", item);
                            entity.isTop = JsonUtil.getBoolean("isTop", item);
                            entity.source = source;
                            conversations.add(entity);
                        }
                        callback.onMessagesLoaded(conversations);
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject data, int errorCode) {
                    }

                    @Override
                    public void showToast(String message) {
                    }

                    @Override
                    public void showError(String message) {
                    }

                    @Override
                    public void showFailure(String message) {
                    }
                });
    }
}
