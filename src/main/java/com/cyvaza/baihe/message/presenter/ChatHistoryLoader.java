package com.cyvaza.baihe.message.presenter;

import android.app.Activity;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

import com.cyvaza.baihe.message.callback.ChatHistoryCallback;
import com.cyvaza.baihe.message.helper.BaiheMessageConverter;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a baihe chat's messages with one user of a brand, older than ctime (in seconds; 0 for
 * the latest), from the backend (Api/Baihe/chatHistory, named by us: the first commit names none).
 * Each entry of data.list is a socket message ({"msgid","from","to","msgtype","chatmsg","ctime" (s)}),
 * read as the socket's are; the user's own ones as sent rows. data.more tells whether older ones
 * are held.
 */
public class ChatHistoryLoader {

    public static final String HISTORY_URL = ApiPaths.BASE_URL + "Api/Baihe/chatHistory";

    private final ChatHistoryCallback host;

    public ChatHistoryLoader(ChatHistoryCallback host) {
        this.host = host;
    }

    public void loadHistory(String brandId, String uid, String avatarUrl, boolean isLoadMore, long ctime) {
        host.needShowLoading();
        DownloadHelper.create().bindActivity((Activity) host).setUrl(HISTORY_URL)
                .setRequestDesc("百合聊天记录")
                .addParam("token", UserCache.getToken())
                .addParam("uid", uid)
                .addParam("brandID", brandId == null ? "" : brandId)
                .addParam("ctime", String.valueOf(ctime))
                .send(new HistoryCallback(host, uid, avatarUrl));
    }

    static class HistoryCallback extends ResponseCallback {

        private final ChatHistoryCallback host;
        private final String uid;
        private final String avatarUrl;

        HistoryCallback(ChatHistoryCallback host, String uid, String avatarUrl) {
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
                    ToastUtils.show(answer.optString("msg"), false);
                    return;
                }
                data = answer.getJSONObject("data");
            } catch (JSONException e) {
                ToastUtils.show("bad answer", false);
                return;
            }
            JSONArray list = data.optJSONArray("list");
            List<CIM_ChatFields> records = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                ChatBaiheBean bean = new ChatBaiheBean();
                bean.ack = uid.equals(item.optString("from")) ? 0 : 1;
                bean.msgId = item.optString("msgid");
                bean.insk = item.optLong("msgid");
                bean.from = item.optString("from");
                bean.to = item.optInt("to");
                bean.msgType = item.optInt("msgtype");
                bean.chatMsg = item.optString("chatmsg");
                bean.ctime = item.optLong("ctime") * 1000L;
                bean.isRead = 1;
                CIM_ChatFields fields = BaiheMessageConverter.toChatFields(bean);
                fields.setSenderPushId(bean.from);
                if (fields.isReceived()) {
                    fields.setSenderAvatar(avatarUrl);
                }
                records.add(fields);
            }
            host.onHistoryLoaded(records, data.optInt("more") == 1);
        }

        @Override
        public void onFailure(int code, String message) {
            host.needDismissLoading();
            ToastUtils.show(message, false);
        }
    }
}
