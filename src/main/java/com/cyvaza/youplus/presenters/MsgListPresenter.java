package com.cyvaza.youplus.presenters;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.cache.MomentMsgCache;
import com.cyvaza.youplus.callbacks.MsgListCallback;
import com.cyvaza.youplus.model.MomentMsgBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads the comments and likes on the user's moments (Api/Uplus/momentMsgList, named by us),
 * newest first, a batch at a time: after the last message shown ("lastId"), or from the newest
 * on a refresh (the cache's page -1) or a first load.
 */
public class MsgListPresenter {

    public static final String MSG_LIST_URL = ApiPaths.BASE_URL + "Api/Uplus/momentMsgList";

    private final MsgListCallback callback;

    public MsgListPresenter(MsgListCallback callback) {
        this.callback = callback;
    }

    public void loadMsgList(MsgListCallback page) {
        MomentMsgCache cache = MomentMsgCache.getInstance();
        String lastId = cache.getPage() == -1 || cache.size() == 0 ? "" : cache.get(cache.size() - 1).msgId;
        DownloadHelper.create().bind(page.getContext()).setUrl(MSG_LIST_URL).setRequestDesc("动态消息")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("lastId", lastId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") != 1) {
                                callback.onEmptyData(answer.optString("msg"));
                                return;
                            }
                            JSONObject data = answer.optJSONObject("data");
                            JSONArray rows = data == null ? null : data.optJSONArray("list");
                            List<MomentMsgBean> messages = new ArrayList<>();
                            for (int i = 0; rows != null && i < rows.length(); i++) {
                                messages.add(parse(rows.getJSONObject(i)));
                            }
                            callback.onLoadSuccess(messages);
                        } catch (JSONException e) {
                            callback.onNetworkError();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onNetworkError();
                    }
                });
    }

    static MomentMsgBean parse(JSONObject row) {
        MomentMsgBean message = new MomentMsgBean();
        message.msgId = row.optString("id");
        message.uid = row.optLong("uid");
        message.nickname = row.optString("nickname");
        message.avatarUrl = row.optString("avatar");
        message.grade = row.optInt("grade");
        message.msgType = row.optInt("type");
        message.content = row.optString("content");
        message.dateTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(row.optLong("time") * 1000));
        message.momentId = row.optString("momentId");
        message.coverUrl = row.optString("cover");
        return message;
    }
}
