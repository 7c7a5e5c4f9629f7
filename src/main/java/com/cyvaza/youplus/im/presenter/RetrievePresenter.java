package com.cyvaza.youplus.im.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.youplus.im.data.RetrieveDataManager;
import com.cyvaza.youplus.im.listeners.ChatRetrieveListener;
import com.cyvaza.youplus.im.model.ConversationItem;
import com.cyvaza.youplus.listener.RetrieveListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

/**
 * The youplus retrieve list: the conversations of users of the other sex the asker missed (paths
 * named by us, the first commit names none): {@code Api/Uplus/retrieveList} by page, and
 * {@code Api/Uplus/unlockConversation} for a locked one.
 */
public class RetrievePresenter {

    private final RetrieveListener listener;

    public RetrievePresenter(RetrieveListener listener) {
        this.listener = listener;
    }

    /** A page of the list: the first again (refresh) or the next. */
    public void load(final boolean refresh) {
        final RetrieveDataManager data = RetrieveDataManager.getInstance();
        final int before = data.getPage();
        if (refresh) {
            data.resetPage();
            data.setHasMore(true);
        } else {
            data.nextPage();
        }
        final int sent = data.getPage();
        RequestFactory.postWithAgent()
                .bind((Activity) listener)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Uplus/retrieveList")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(data.getPage()))
                .addParam("pagesize", String.valueOf(data.getPageSize()))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject body, JSONObject response) {
                        JSONObject json = body == null ? new JSONObject() : body;
                        listener.onConversationsLoaded(json.optInt("missed_count"), parse(json.optJSONArray("list")));
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int retCode) {
                        if (!refresh && data.getPage() == sent) data.setPage(before);
                        listener.onLoadError(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (!refresh && data.getPage() == sent) data.setPage(before);
                        listener.onLoadError(msg);
                    }
                });
    }

    static List<ConversationItem> parse(JSONArray list) {
        List<ConversationItem> items = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            ConversationItem item = new ConversationItem();
            item.uid = o.optLong("uid");
            item.nickname = o.optString("nickname");
            item.nickName = item.nickname;
            item.avatarUrl = o.optString("avatar");
            item.avatar = item.avatarUrl;
            item.lockStatus = o.optInt("lock_status");
            item.lockState = item.lockStatus;
            item.unreadCount = o.optInt("unread_count");
            item.lastSendTime = o.optLong("last_send_time");
            item.time = item.lastSendTime;
            item.content = o.optString("content");
            items.add(item);
        }
        return items;
    }

    /** Unlocks the conversation with the user: the listener hears the open conversation, the interceptor or the refusal. */
    public static void unlock(Activity activity, final long uid, final ChatRetrieveListener listener) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Uplus/unlockConversation")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", String.valueOf(uid))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject body, JSONObject response) {
                        JSONObject json = body == null ? new JSONObject() : body;
                        CIM_Conversation conversation = new CIM_Conversation();
                        conversation.setQuid(String.valueOf(uid));
                        conversation.setNickName(json.optString("nickname"));
                        conversation.setAvatar(json.optString("avatar"));
                        conversation.setTextDisguiseContent(json.optString("content"));
                        conversation.setUnReadCount(json.optInt("unread_count"));
                        conversation.setTime(json.optLong("last_send_time"));
                        conversation.setIslock(false);
                        listener.onConversationUnlockSuccess(conversation);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int retCode) {
                        if (body != null && body.has("go")) {
                            listener.onConversationUnlockInterceptor(body);
                        } else {
                            listener.onConversationUnlockFail(msg);
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        listener.onConversationUnlockFail(msg);
                    }
                });
    }
}
