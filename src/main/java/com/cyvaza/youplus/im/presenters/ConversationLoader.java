package com.cyvaza.youplus.im.presenters;

import android.app.Activity;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.utils.DateFormatUtils;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.youplus.im.listeners.ConversationListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a page of the logged-in user's youplus conversations (path named by us: the first commit
 * names none), the page the "com.cyvaza.im.uplus" category's data source is on. Each entry of
 * data.list {"uid","nickname","avatar","content","time" (s),"unread","countdown","lock"} becomes a
 * conversation of that category; a countdown of 0 or more marks it counting down (intExt2 1,
 * intExt3 the seconds left).
 */
public class ConversationLoader {

    public static final String CATEGORY = "com.cyvaza.im.uplus";

    public static final String CONVERSATION_LIST_URL = ApiPaths.BASE_URL + "Api/Uplus/conversationList";

    public void load(ConversationListener listener) {
        ChatCategory category = ChatCategoryManager.getInstance().getCategory(CATEGORY);
        listener.needShowLoading();
        DownloadHelper.create().bindActivity((Activity) listener.getContext()).setUrl(CONVERSATION_LIST_URL)
                .setRequestDesc("优+会话")
                .addParam("token", UserCache.getToken())
                .addParam("page", String.valueOf(category.getConversationDataSource().getPage()))
                .send(new ListCallback(listener, category));
    }

    static class ListCallback extends ResponseCallback {

        private final ConversationListener listener;
        private final ChatCategory category;

        ListCallback(ConversationListener listener, ChatCategory category) {
            this.listener = listener;
            this.category = category;
        }

        @Override
        public void onResponse(DownloadResult response, String responseText) {
            listener.needDismissLoading();
            JSONObject answer;
            try {
                answer = new JSONObject(responseText);
            } catch (JSONException e) {
                listener.onShowError("bad answer");
                return;
            }
            if (answer.optInt("retcode") != 1) {
                listener.onShowError(answer.optString("msg"));
                return;
            }
            JSONObject data = answer.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("list");
            List<CIM_Conversation> conversations = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                String uid = item.optString("uid");
                CIM_Conversation conversation = new CIM_Conversation();
                conversation.setChatCategory(CATEGORY);
                conversation.setOtherSidePushId(uid);
                conversation.setConversationId(category.buildConversationId(uid));
                conversation.setQuid(uid);
                conversation.setStringExt1(uid);
                conversation.setNickName(item.optString("nickname"));
                conversation.setAvatar(item.optString("avatar"));
                conversation.setTextDisguiseContent(item.optString("content"));
                long time = item.optLong("time") * 1000L;
                conversation.setTime(time);
                conversation.setFormatTime(DateFormatUtils.format(time, category.getDateFormat()));
                conversation.setUnReadCount(item.optInt("unread"));
                int countdown = item.optInt("countdown", -1);
                conversation.setIntExt2(countdown >= 0 ? 1 : 0);
                conversation.setIntExt3(countdown);
                conversation.setIslock(item.optInt("lock") == 1);
                conversations.add(conversation);
            }
            listener.onConversationsLoaded(conversations);
        }

        @Override
        public void onFailure(int code, String message) {
            listener.needDismissLoading();
            listener.onShowError(message);
        }
    }
}
