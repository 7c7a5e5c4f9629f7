package com.cyvaza.youplus.im.presenters;

import android.app.Activity;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.youplus.im.listeners.ConversationDeleteListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a youplus conversation on the server (path named by us: the first commit names none);
 * retcode 1 reports it deleted for the uid, with the answer's "msg".
 */
public class ConversationDeleter {

    public static final String DELETE_URL = ApiPaths.BASE_URL + "Api/Uplus/deleteConversation";

    private final ConversationDeleteListener listener;

    public ConversationDeleter(ConversationDeleteListener listener) {
        this.listener = listener;
    }

    public void delete(String pushId, final String uid) {
        DownloadHelper.create().bindActivity((Activity) listener.getContext()).setUrl(DELETE_URL)
                .setRequestDesc("删除优+会话")
                .addParam("token", UserCache.getToken())
                .addParam("touid", uid)
                .addParam("pushid", pushId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1)
                                listener.onConversationDeleted(answer.optString("msg"), uid);
                            else
                                listener.onDeleteFail(answer.optString("msg"));
                        } catch (JSONException e) {
                            listener.onDeleteFail("bad answer");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onDeleteFail(message);
                    }
                });
    }
}
