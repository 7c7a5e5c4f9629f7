package com.cyvaza.youplus.presenters;

import android.content.Context;

import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.cache.MomentMsgCache;
import com.cyvaza.youplus.callbacks.FilterPickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * The moment page's presenter: a page added is told whether the moments have messages not seen yet,
 * that is whether the newest of the moment messages (Api/Uplus/momentMsgList) is not among those the
 * message list has shown.
 */
public class MomentPresenter2 {

    private final Context context;

    private final List<FilterPickListener> listeners = new ArrayList<>();

    public MomentPresenter2(Context context) {
        this.context = context;
    }

    public void addListener(FilterPickListener listener) {
        listeners.add(listener);
        checkNewMessage();
    }

    public void removeListener(FilterPickListener listener) {
        listeners.remove(listener);
    }

    private void checkNewMessage() {
        DownloadHelper.create().bind(context).setUrl(MsgListPresenter.MSG_LIST_URL).setRequestDesc("动态消息")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("lastId", "")
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject data = new JSONObject(responseText).optJSONObject("data");
                            JSONArray rows = data == null ? null : data.optJSONArray("list");
                            if (rows == null || rows.length() == 0) {
                                return;
                            }
                            String newest = rows.getJSONObject(0).optString("id");
                            MomentMsgCache seen = MomentMsgCache.getInstance();
                            for (int i = 0; i < seen.size(); i++) {
                                if (newest.equals(seen.get(i).msgId)) {
                                    return;
                                }
                            }
                            for (FilterPickListener listener : new ArrayList<>(listeners)) {
                                listener.setMessageRedPoint(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }
}
