package com.cyvaza.libs.im.conversation.presenter;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.im.conversation.listener.ConversationView;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话列表同步：向服务端取一页会话（同站 source 0，漂流瓶 source 1），交给列表的 ConversationView
 */
public class ConversationListPresenter {

    private final ConversationView view;

    public ConversationListPresenter(ConversationView view) {
        this.view = view;
    }

    /**
     * @param refresh    true: the first page (from the newest), which replaces the stored rows
     * @param updateTime the list's last conversation time: with before 1 the page is older than it
     *                   (0: from the newest)
     * @param before     1 for older conversations, 0 for newer ones
     * @param source     0 the chat list, 1 the drift bottle list
     */
    /** As {@link #sync}. */
    public void loadConversations(boolean refresh, long updateTime, int before, int source) {
        sync(refresh, updateTime, before, source);
    }

    public void sync(final boolean refresh, long updateTime, int before, final int source) {
        String url = ApiUrls.NAPI_HOST + (source == 0 ? "Api/Msg/getConversationList?" : "Api/Msg/BHgetConversationList?");
        JYRequest request = RequestFactory.postWithAgent()
                .setUrl(url)
                .setTag("会话列表同步")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("before", String.valueOf(before))
                .addParam("updateTime", String.valueOf(updateTime))
                .setDebugTag("ConversationListPresenter");
        request.withCallbackLogged(new ResponseCallback() {

            @Override
            public void onRequestStart() {
                
                view.setLoading(true);
            }

            @Override
            public void onResultData(int code, String message, JSONObject data, JSONObject oriRsp) {
                JSONArray array = JsonUtil.getJSONArray(data, "conversations");
                List<ConversationEntity> list = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    list.add(parse(array.optJSONObject(i), source));
                }
                view.showMessages(list, refresh, JsonUtil.getBoolean("hasMore", data));
            }

            @Override
            public void onResultCode(int code, String message, JSONObject data, int extra) {
                view.showMessages(null, refresh, false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.setLoading(false);
            }

            @Override
            public void showToast(String s) {
                view.showMessage(s);
            }

            @Override
            public void showError(String s) {
                view.showError(s);
            }

            @Override
            public void showFailure(String s) {
                view.showMessages(null, refresh, false);
            }
        });
    }

    static ConversationEntity parse(JSONObject json, int source) {
        ConversationEntity conversation = new ConversationEntity();
        conversation.conversationId = JsonUtil.getString("conversationID", json);
        conversation.localId = conversation.conversationId;
        conversation.source = source;
        conversation.userId = JsonUtil.getString("userID", json);
        conversation.platform = JsonUtil.getString("userPlatform", json);
        conversation.userName = JsonUtil.getString("userName", json);
        conversation.avatarUrl = JsonUtil.getString("userAvatar", json);
        conversation.userAddInfo = JsonUtil.getString("userAddInfo", json);
        conversation.recommendReason = JsonUtil.getString("recommendReason", json);
        conversation.lastMessageDesc = JsonUtil.getString("lastMessageDesc", json);
        conversation.lastMessageTime = JsonUtil.getLong("lastMessageCreateTime", json);
        conversation.unreadCount = JsonUtil.getInt("unread", json);
        conversation.isTop = JsonUtil.getBoolean("isTop", json);
        conversation.isLock = JsonUtil.getBoolean("isLock", json);
        return conversation;
    }
}
