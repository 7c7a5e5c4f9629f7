package com.cyvaza.youplus.im.presenter;

import android.app.Activity;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.youplus.im.callbacks.ChatHostCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a youplus chat's messages, older than ctime (in seconds; 0 for the latest), from the
 * backend (path named by us: the first commit names none). Each entry of data.list
 * {"msgid","from","content","time" (s)} becomes a text message, oldest first; data.more tells
 * whether older ones are held.
 */
public class HistoryLoader {

    public static final String HISTORY_URL = ApiPaths.BASE_URL + "Api/Uplus/chatHistory";

    private final ChatHostCallback host;

    public HistoryLoader(ChatHostCallback host) {
        this.host = host;
    }

    public void load(String uid, String avatarUrl, boolean fromRefresh, long ctime, String sessionId) {
        host.needShowLoading();
        DownloadHelper.create().bindActivity((Activity) host).setUrl(HISTORY_URL)
                .setRequestDesc("优+聊天记录")
                .addParam("token", UserCache.getToken())
                .addParam("uid", uid)
                .addParam("ctime", String.valueOf(ctime))
                .addParam("sessionid", sessionId == null ? "" : sessionId)
                .send(new HistoryCallback(host, uid, avatarUrl));
    }

    static class HistoryCallback extends ResponseCallback {

        private final ChatHostCallback host;
        private final String uid;
        private final String avatarUrl;
        HistoryCallback(ChatHostCallback host, String uid, String avatarUrl) {
            this.host = host;
            this.uid = uid;
            this.avatarUrl = avatarUrl;
        }

        @Override
        public void onResponse(DownloadResult response, String responseText) {
            host.needDismissLoading();
            JSONObject data;
            try {
                JSONObject answer = new JSONObject(responseText);
                if (answer.optInt("retcode") != 1) {
                    host.showErrorToast(answer.optString("msg"));
                    return;
                }
                data = answer.getJSONObject("data");
            } catch (JSONException e) {
                host.showErrorToast("bad answer");
                return;
            }
            JSONArray list = data.optJSONArray("list");
            List<CIM_ChatFields> records = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                boolean received = uid.equals(item.optString("from"));
                CIM_ChatFields fields = new CIM_ChatFields();
                fields.setMessageId(item.optString("msgid"));
                fields.setMessageType(received ? CIM_ChatFields.TYPE_RECEIVED_TEXT : CIM_ChatFields.TYPE_SEND_TEXT);
                fields.setReceived(received);
                fields.setTextContent(item.optString("content"));
                fields.setTextDisguiseContent(item.optString("content"));
                fields.setTime(item.optLong("time") * 1000L);
                fields.setSenderPushId(item.optString("from"));
                fields.setMessageStatus(received ? CIM_ChatFields.STATUS_RECEIVE_SUCCESS : CIM_ChatFields.STATUS_SEND_SUCCESS);
                if (received)
                    fields.setSenderAvatar(avatarUrl);
                records.add(fields);
            }
            boolean hasMore = data.optInt("more") == 1;
            host.onHistoryLoaded(records, hasMore);
        }

        @Override
        public void onFailure(int code, String message) {
            host.needDismissLoading();
            host.showErrorToast(message);
        }
    }
}
